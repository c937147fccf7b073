/*
 * Opens a 1024 by 768 report window. Its scrollable body is a TitlePane built from the given
 * title, header, content, conclusion and date, and its File menu offers page setup and printing.
 * The two constructors run the same steps in the same order and differ only in whether a loop
 * count is passed to TitlePane. The page format pf is state shared between the two menu listeners:
 * it starts from the printer's default page, the page-setup item replaces it, and the print item
 * uses the current value to print pane through printJob.
 */
package com.jy.client.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

 /**
  * 功能说明:报表整体框架，报表内容放在可滚动的TitlePane中<br>
  */

public class SReportPanel extends JFrame {
    /**
     * The two int arguments are the vertical and the horizontal scroll-bar policies, in that
     * order.
     */
    JScrollPane sPane = new JScrollPane(22, 30); //有滚动条
    String title;
    String[][] header;
    String[][][] content;
    JMenuBar bar = new JMenuBar();
    JMenu menu = new JMenu("文件");
    JMenuItem pageSetting = new JMenuItem("页面设置");
    JMenuItem printMenu = new JMenuItem("打印");
    TitlePane pane;

    /**
     * printJob and pf are initialized before either constructor body runs, so the constructors can
     * read pf's paper at once.
     */
    PrinterJob printJob = PrinterJob.getPrinterJob(); //产生一个打印工作
    PageFormat pf = printJob.defaultPage(); //页面缺省设置

    ActionListener al;
    ActionListener pageSettingl;

    /**
     *参数1 标题,参数2 表头，
     *参数3 内容+以后增加的小计（有位置设置），参数4 参数结尾行
     */
    public SReportPanel(String title, String[][] header, String[][][] content,
                        String[][] conclusion, String mDate) {
        //页面设置
        Paper paper = pf.getPaper(); //取出此页面缺省的纸张尺寸

        // TitlePane.left is subtracted twice from the paper width to leave equal left and right
        // margins; for example, a 612-point wide paper with a margin of 36 gives a printable width
        // of 540. The height passed is the full paper height, measured from TitlePane.top.
        paper.setImageableArea(TitlePane.left, TitlePane.top,
                               paper.getWidth() - 2 * TitlePane.left,
                               paper.getHeight());

        pf.setPaper(paper); //设置页面尺寸
        // validatePage may adjust the format to what the printer supports, so the returned object
        // replaces pf rather than the original being kept.
        pf = printJob.validatePage(pf); //校验页面和纸张

        // 注册从点击关闭事件到销毁窗口本身事件
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
                dispose();
            }

        });

        // 打印监听器
        al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // pane and pf are read when the item is clicked, not when the listener is made.
                // The print therefore uses the latest page setup and the pane assigned later in
                // the constructor.
                printJob.setPrintable(pane, pf); //TitlePane实现了Printable接口

                // printDialog returns false when the user cancels, and then nothing prints; a
                // PrinterException is only written to standard output.
                if (printJob.printDialog()) //弹出打印对话框
                {
                    try {
                        System.out.println("Begin to print...");
                        printJob.print();
                    } catch (PrinterException e1) {
                        System.out.println(e1);
                    }

                }

            }
        };

        //页面设置监听器
        pageSettingl = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // If the user cancels, pageDialog returns the format it was given, so pf keeps its
                // previous value.
                pf = printJob.pageDialog(pf); //取回用户设置
                pf = printJob.validatePage(pf); //再次检验
            }
        };

        this.title = title;
        this.setTitle(title);

        this.header = header;
        this.content = content;

        pageSetting.addActionListener(pageSettingl);
        menu.add(pageSetting);
        printMenu.addActionListener(al);
        menu.add(printMenu);
        bar.add(menu);
        this.setJMenuBar(bar);

        JPanel settingBar = new JPanel();
        settingBar.setLayout(new FlowLayout(FlowLayout.LEADING));
        settingBar.add(new JLabel("显示页面:"));

        JTextField jPage = new JTextField(5);
        settingBar.add(jPage);

        // The content pane's default BorderLayout puts the page bar in the north region. The
        // scroll pane, added without a constraint, fills the center.
        this.getContentPane().add("North", settingBar); //上部显示
        this.getContentPane().add(sPane); //有滚动条
        // The pane is created after the listeners that reference it, and register hands it the
        // page field jPage from the bar above.
        pane = new TitlePane(title, header, content, conclusion, mDate);
        pane.register(jPage);
        // Adding the pane to the viewport makes it the scrolled view, so its preferred size sets
        // the scrollable area.
        this.sPane.getViewport().add(pane, null);
        this.setSize(1024, 768);
        this.setVisible(true);

    }

    /**
     * Performs the same steps as the five-argument constructor, with loop forwarded to TitlePane
     * as the only difference.
     */
    public SReportPanel(String title, String[][] header, String[][][] content,
                        String[][] conclusion, int loop, String mDate) {
        //页面设置
        Paper paper = pf.getPaper(); //取出此页面缺省的纸张尺寸
        paper.setImageableArea(TitlePane.left, TitlePane.top,
                               paper.getWidth() - 2 * TitlePane.left,
                               paper.getHeight());
        pf.setPaper(paper); //设置页面尺寸
        pf = printJob.validatePage(pf); //校验页面和纸张

        // 注册从点击关闭事件到销毁窗口本身事件
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
                dispose();
            }

        });

        // 打印监听器
        al = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                printJob.setPrintable(pane, pf); //TitlePane实现了Printable接口
                if (printJob.printDialog()) //弹出打印对话框

                {
                    try {
                        System.out.println("Begin to print...");
                        printJob.print();
                    } catch (PrinterException e1) {
                        System.out.println(e1);
                    }

                }

            }
        };

        //页面设置监听器
        pageSettingl = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pf = printJob.pageDialog(pf); //取回用户设置
                pf = printJob.validatePage(pf); //再次检验
            }
        };

        this.title = title;
        this.setTitle(title);

        this.header = header;
        this.content = content;
        pageSetting.addActionListener(pageSettingl);
        menu.add(pageSetting);
        printMenu.addActionListener(al);
        menu.add(printMenu);
        bar.add(menu);
        this.setJMenuBar(bar);

        JPanel settingBar = new JPanel();
        settingBar.setLayout(new FlowLayout(FlowLayout.LEADING));
        settingBar.add(new JLabel("显示页面:"));

        JTextField jPage = new JTextField(5);
        settingBar.add(jPage);
        this.getContentPane().add("North", settingBar); //上部显示
        this.getContentPane().add(sPane); //有滚动条
        pane = new TitlePane(title, header, content, conclusion, loop, mDate);
        pane.register(jPage);
        this.sPane.getViewport().add(pane, null);
        this.setSize(1024, 768);
        this.setVisible(true);

    }

    /**
     * Each cell is filled with its row and column joined by a comma, so cells[3][5] becomes "3,5".
     * The second pair of loops replaces the 200-by-6 grid with a 20-by-7 grid. No SReportPanel is
     * constructed.
     */
    public static void main(String[] args) {
        new JTable(new DefaultTableModel());
        String[][] cells = new String[200][6];

        for (int i = 0; i < 200; i++) {
            for (int j = 0; j < 6; j++) {
                cells[i][j] = i + "," + j;
            }
        }

        int len = 20;
        cells = new String[len][7];

        for (int i = 0; i < len; i++) {
            for (int j = 0; j < 7; j++) {
                cells[i][j] = i + "," + j;
            }
        }
    }

}
