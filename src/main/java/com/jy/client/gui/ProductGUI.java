/*
 * Shows a fixed-size form for one product: name, position number, model, unit price and a wrapping
 * remark, plus a hidden product-id field. The constructor lays the fields out on a GridBagLayout
 * grid and makes the frame visible right away. Callers fill the fields through the setters after
 * construction and read them back through the getters. The save and cancel buttons get behavior
 * only through register, which replaces any listeners already attached. isAllFieldsAcceptable
 * checks that the unit price parses as a float, and shows an error dialog and returns false when
 * it does not.
 */
package com.jy.client.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class ProductGUI extends JFrame {
    private static final long serialVersionUID = 0L;
    private JLabel jLabelName;
    private JLabel jLabelParameterNum;

    private JTextField jTextFieldProductId;
    private JButton jButtonProductGUICancel;
    private JButton jButtonProductGUIOK;
    private JTextArea jTextAreaRemark;
    private JLabel jLabelRemark;
    private JTextField jTextFieldType;
    private JTextField jTextFieldUnitPrice;
    private JLabel jLabelUnitPrice;
    private JLabel jLabelType;
    private JTextField jTextFieldPosNo;
    private JTextField jTextFieldName;
    private JLabel jLabelPosNo;
    private JScrollPane memoScroller;
    /**
     * A single lowered bevel border instance is shared by the name, position, price and model
     * fields and by the remark area.
     */
    private Border bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

    /**
     * Displays this JFrame
     */
    public static void main(String[] args) {
        new ProductGUI("test");
    }

    public ProductGUI(String title) {
        // The given title is followed by a space and a fixed suffix, so the title "test" from main
        // yields "test 产品".
        super(title + " 产品");
        initGUI();
        // The frame becomes visible before the constructor returns, so values set afterwards
        // through the setters appear in an already showing window.
        this.setVisible(true);
    }

    private void initGUI() {
        // If any step throws, for example ImageIcon receiving a null URL when getResource finds no
        // image, the trace is printed and the rest of the setup is skipped. The constructor still
        // calls setVisible on whatever was built up to that point.
        try {
            this.setIconImage(new ImageIcon(this.getClass().getClassLoader().getResource("images/database-add.png"))
                    .getImage());
            GridBagLayout thisLayout = new GridBagLayout();
            // Thirteen rows alternate 7-pixel spacers with 25-pixel field rows at indices 1, 3, 5,
            // 7 and 9. Row 10 is 100 pixels high and gives the remark area its extra height, row
            // 11 is a spacer, and row 12, at 30 pixels, holds the buttons. Every row weight is
            // zero, so no row takes extra height.
            thisLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
            thisLayout.rowHeights = new int[] { 7, 25, 7, 25, 7, 25, 7, 25, 7, 25, 100, 7, 30 };
            // Column 0 is a 7-pixel margin, column 1 is the 70-pixel label column, column 2 holds
            // the fields, and column 3 is a 7-pixel margin. Column 2 is the only one with a
            // nonzero weight, so it receives all extra width.
            thisLayout.columnWeights = new double[] { 0.0, 0.0, 0.1, 0.0 };
            thisLayout.columnWidths = new int[] { 7, 70, 7, 7 };
            getContentPane().setLayout(thisLayout);
            this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            {
                jLabelName = new JLabel();
                getContentPane().add(
                        jLabelName,
                        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                jLabelName.setText("产品名称：");
                jLabelName.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            {
                jLabelPosNo = new JLabel();
                getContentPane().add(
                        jLabelPosNo,
                        new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                jLabelPosNo.setText("位号：");
                jLabelPosNo.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            {
                jTextFieldName = new JTextField();
                jTextFieldName.setBorder(bevelBorder);
                getContentPane().add(
                        jTextFieldName,
                        new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            }
            {
                
                jTextFieldPosNo = new JTextField();
                getContentPane().add(
                        jTextFieldPosNo,
                        new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                jTextFieldPosNo.setBorder(bevelBorder);
            }
            {
                // 这个label没有用了，暂时不去除
                jLabelParameterNum = new JLabel();
                // GridBagLayout skips invisible components, so this hidden label sharing cell
                // (2,3) with the position field does not affect that field's size or placement.
                getContentPane().add(
                        jLabelParameterNum,
                        new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                jLabelParameterNum.setText("参数表号");
                jLabelParameterNum.setHorizontalAlignment(SwingConstants.CENTER);
                jLabelParameterNum.setVisible(false);
            }
            {
                jLabelType = new JLabel();
                getContentPane().add(
                        jLabelType,
                        new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                jLabelType.setText("产品型号：");
                jLabelType.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            {
                jLabelUnitPrice = new JLabel();
                getContentPane().add(
                        jLabelUnitPrice,
                        new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                jLabelUnitPrice.setText("单价：");
                jLabelUnitPrice.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            {
                jTextFieldUnitPrice = new JTextField();
                jTextFieldUnitPrice.setBorder(bevelBorder);
                getContentPane().add(
                        jTextFieldUnitPrice,
                        new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            }
            {
                // The model field takes cell (2,5), the same cell as the hidden product-id field
                // added last.
                jTextFieldType = new JTextField();
                jTextFieldType.setBorder(bevelBorder);
                getContentPane().add(
                        jTextFieldType,
                        new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            }
            {
                jLabelRemark = new JLabel();
                getContentPane().add(
                        jLabelRemark,
                        new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                jLabelRemark.setText("备注：");
                jLabelRemark.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            {
                jTextAreaRemark = new JTextArea();
                jTextAreaRemark.setBorder(bevelBorder);
                // Wrapping combined with the disabled horizontal scroll bar means long remarks
                // break at the area's width and scroll only vertically.
                jTextAreaRemark.setLineWrap(true);
                memoScroller = new JScrollPane(jTextAreaRemark);
                memoScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                memoScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                // Spanning rows 9 and 10 (25 plus 100 pixels) with BOTH fill makes the remark
                // scroller the tallest cell in the form.
                getContentPane().add(
                        memoScroller,
                        new GridBagConstraints(2, 9, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                new Insets(0, 0, 0, 0), 0, 0));
            }
            {
                jButtonProductGUIOK = new JButton();
                // Save and cancel share cell (2,12) and differ only in anchor: save is centered
                // and cancel sits at the cell's right edge. Their VERTICAL fill stretches both to
                // the row's 30-pixel height.
                getContentPane().add(
                        jButtonProductGUIOK,
                        new GridBagConstraints(2, 12, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
                jButtonProductGUIOK.setIcon(new ImageIcon(this.getClass().getClassLoader()
                        .getResource("images/save.png")));
            }
            {
                jButtonProductGUICancel = new JButton();
                getContentPane().add(
                        jButtonProductGUICancel,
                        new GridBagConstraints(2, 12, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
                                new Insets(0, 0, 0, 0), 0, 0));
                jButtonProductGUICancel.setIcon(new ImageIcon(this.getClass().getClassLoader()
                        .getResource("images/delete.gif")));
            }
            {
                // The product id travels with the form in a hidden field: getProductId and
                // setProductId read and write it, and it takes no room in cell (2,5) because it is
                // invisible.
                jTextFieldProductId = new JTextField();
                getContentPane().add(
                        jTextFieldProductId,
                        new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                new Insets(0, 0, 0, 0), 0, 0));
                jTextFieldProductId.setVisible(false);
            }
            pack();
            // pack first computes the preferred sizes. setSize then overrides them with a fixed
            // 327 by 350 frame, and resizing is switched off so the pixel grid above stays as set.
            this.setSize(327, 350);
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setType(String type) {
        jTextFieldType.setText(type);
    }

    public String getProductType() {
        // Returned exactly as typed, without the trimming that getPosNo and getUnitPrice apply.
        return jTextFieldType.getText();
    }

    public void setProductName(String name) {
        jTextFieldName.setText(name);
    }

    public String getProductName() {
        return jTextFieldName.getText();
    }

    public void setPosNo(String posno) {
        jTextFieldPosNo.setText(posno);
    }

    public String getPosNo() {
        // Trimmed, so surrounding spaces never reach the caller; a field holding only spaces
        // returns an empty string.
        return jTextFieldPosNo.getText().trim();
    }
    

    public void setUnitPrice(String unitPrice) {
        jTextFieldUnitPrice.setText(unitPrice);
    }

    public String getUnitPrice() {
        // Also trimmed, although isAllFieldsAcceptable validates the untrimmed text.
        return jTextFieldUnitPrice.getText().trim();
    }
    

    public void setRemark(String remark) {
        jTextAreaRemark.setText(remark);
    }

    public String getRemark() {
        return jTextAreaRemark.getText();
    }

    public String getProductId() {
        return jTextFieldProductId.getText();
    }
    
    
    public void setProductId(String productId) {
        jTextFieldProductId.setText(productId);
    }

    public void showJOptionPane(String message) {
        // A null parent centers the message on the screen rather than over this form, unlike
        // showUnacceptableFieldsPrompt.
        JOptionPane.showMessageDialog(null, message);
    }

    /**
     * Expects at least two listeners: index 0 goes to the save button and index 1 to cancel. A
     * shorter array throws ArrayIndexOutOfBoundsException after the old listeners have already
     * been removed. Removing every current listener first means repeated calls leave one listener
     * per button instead of stacking them.
     */
    public void register(ActionListener[] alsProduct2CUI) {
        //remove existent ActionListeners.
        ActionListener[] currOKListeners= jButtonProductGUIOK.getActionListeners();
        ActionListener[] currCancelListeners= jButtonProductGUICancel.getActionListeners();
        if (currOKListeners.length>0){
            for (int i = 0; i < currOKListeners.length; i++) {
                jButtonProductGUIOK.removeActionListener(currOKListeners[i]);
            }
        }
        if (currCancelListeners.length>0){
            for (int i = 0; i < currCancelListeners.length; i++) {
                jButtonProductGUICancel.removeActionListener(currCancelListeners[i]);
            }
        }
        // Array slot 0 is the save listener and slot 1 is the cancel listener; nothing else
        // identifies which is which.
        jButtonProductGUIOK.addActionListener(alsProduct2CUI[0]);
        jButtonProductGUICancel.addActionListener(alsProduct2CUI[1]);
    }

    public void disposeProductGUI() {
        this.dispose();
    }

    private float getFloat(String s) throws Exception {
        // Float.parseFloat throws NumberFormatException for text that is not a number and
        // NullPointerException for null. The broad throws clause makes callers handle both cases.
        return Float.parseFloat(s);
    }

    /**
     * For "12.5" this returns true. For "abc" it shows an error dialog, clears the price field and
     * returns false. Float.parseFloat ignores surrounding whitespace, so " 12.5 " also passes even
     * though the text is not trimmed here.
     */
    public boolean isAllFieldsAcceptable() {
        try {
            getFloat(jTextFieldUnitPrice.getText());
            return true;
        }catch(NumberFormatException nfe){
            showUnacceptableFieldsPrompt("单价应该是数字");
            jTextFieldUnitPrice.setText("");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when getFloat throws something other than NumberFormatException; in that
        // case the field is kept and no dialog is shown.
        return false;
    }

    private void showUnacceptableFieldsPrompt(String message) {
        // Parented to this frame, so the dialog appears over the form with the error icon and a
        // fixed title.
        JOptionPane.showMessageDialog(this, message, "错误", JOptionPane.ERROR_MESSAGE);
    }

}
