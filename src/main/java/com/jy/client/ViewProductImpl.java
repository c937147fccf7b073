/*
 * Swing view for the product table: it reads product lists from ModelProduct, shows them through
 * GUI, and sends insert, update and delete through ControllerProduct. It registers itself on the
 * model, so each model change reloads the data and redraws the table. The toolbar listeners open a
 * ProductGUI dialog whose OK listener builds a Product and calls the controller; only one dialog
 * is kept in productGui at a time. A filter condition in ProductCond is shared by update, delete,
 * print and the table model, so table row indexes line up with the filtered list.
 */
package com.jy.client;

import com.jy.client.gui.GUI;
import com.jy.client.gui.ProductGUI;
import com.jy.client.gui.SReportPanel;
import com.jy.data.Product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ViewProductImpl
    implements ViewProduct
{
  GUI  gui;
  ProductGUI  productGui;
  ModelProduct modelproduct;
  ControllerProduct  controllerproduct;
  TableModelProduct tableModelProduct;
  /**
   * Current filter condition passed to the model; null until a filter is applied, and set back to
   * null when the filter value is blank.
   */
  String ProductCond;

  /**
   * Field initializers run before this body, so alsProduct, alFilterProduct and lsl are already
   * built when they are handed to the GUI here.
   */
  public ViewProductImpl( ModelProduct modelproduct, GUI gui)
  {
    this.modelproduct = modelproduct;
    modelproduct.addViewListener( this);
    this.gui = gui; 
    // A null condition builds the table model over all products.
    tableModelProduct = new TableModelProduct( modelproduct, null);
    gui.registerProduct( alsProduct, tableModelProduct, alFilterProduct, lsl);
    try
    {
      String[] ss = modelproduct.getProductColumnName( "product");
      gui.setComboItemProduct2( ss);
    }
    catch ( Exception e)
    {
      gui.showStatus( e);
    }
  }
  /**
   * If the reload throws, the error is shown and the table content is left as it was.
   */
  public void refreshProduct()
  {
    try
    {
      modelproduct.getProduct();
    }
    catch ( Exception e) 
    {
      gui.showStatus( e);
      return;
    }
    gui.setContentProduct();
  }
  public void addControllerProductListener( ControllerProduct controllerproduct)
  {
    this.controllerproduct = controllerproduct;
  }
  public void processModelProductChange( Object obj)
  {
    refreshProduct();
  }
  public void showStatus( Object obj)
  {
    gui.showStatus( obj);
  }
  /**
   * Opens the edit dialog for the selected row and fills it from the product at the same position
   * in the filtered list; this relies on table rows and list order matching.
   */
  transient ActionListener alUpdateProduct = new ActionListener() 
  {
    public void actionPerformed( ActionEvent e)
    {
      int index = gui.getSelectedIndex( "product"); 
      if ( index < 0) return;
      List<Product> list = null;
      try
      {
        list = modelproduct.getProduct( ProductCond);
      }
      catch ( Exception excp) 
      {
        gui.showStatus( excp);
        return;
      }
      Product product = list.get( index);
      // Closes any open dialog first, so productGui never holds more than one dialog.
      if ( productGui != null)
      {
        productGui.disposeProductGUI();
        productGui  = null;
      }
      productGui  = new ProductGUI( "\u4fee\u6539");
      productGui.setProductId( product.getId());
      productGui.setType( product.getType());
      productGui.setProductName( product.getName());
      productGui.setPosNo( product.getPosNo());
      productGui.setUnitPrice( product.getUnitPrice());
      productGui.setRemark( product.getRemark());
      ActionListener[] als = { alUpdateProductGUIOK, alProductGUICancel};
      productGui.register( als);
      // Re-selects the edited product by looking up its position under the current filter.
      index = modelproduct.getIndex( product, ProductCond);
      gui.setSelectedIndex( index, "product"); 
    }
  };
  transient ActionListener  alDeleteProduct = new ActionListener()
  {
    public void actionPerformed( ActionEvent e)
    {
      int index = gui.getSelectedIndex( "product"); 
      if ( index < 0) return;
      List<Product> list = null;
      try
      {
        list = modelproduct.getProduct(ProductCond);
      }
      catch ( Exception excp)
      {                 
        gui.showStatus( excp);
        return;
      }
      Product product = list.get( index);
      // 删除后选中同一位置的项; 若删除的是最后一项，则选中前一项
      index = modelproduct.getIndex( product, null, false);
      // Re-reads the filtered list after the delete so the saved index can be checked against the
      // new size.
      controllerproduct.delete( product);
      try
      {
        list = modelproduct.getProduct(ProductCond);
      }
      catch(Exception e1)
      {
        gui.showStatus( e1);
        return;
      }
      // Example: five rows and the last (index 4) deleted gives a new size of 4, so index 4 moves
      // back to 3; deleting the only row gives -1, and a message is shown with nothing selected.
      if ( index == list.size())
      {
        if ( --index < 0)
        {
          gui.showStatus( "\u4ea7\u54c1\u8868\u4e2d\u6ca1\u6709\u5bf9\u8c61\u3002");
          return;
        }
      }
      gui.setSelectedIndex( index, "product");
      // Sets the selection a second time when the table still reports no selected row after the
      // first call.
      if ( gui.getSelectedIndex( "product") < 0)
      {
        gui.setSelectedIndex( index, "product");
      }
    }
  };
  transient ActionListener  alProductGUICancel = new ActionListener()
  {
    public void actionPerformed( ActionEvent e)
    {
      productGui.disposeProductGUI();
      productGui.setVisible( false);
      productGui  = null;
    }
  };
  /**
   * Returns without saving while the dialog's validation fails, so the dialog stays open for
   * correction.
   */
  transient ActionListener  alUpdateProductGUIOK = new ActionListener()
  {
    public void actionPerformed( ActionEvent e)
    {
      if (!productGui.isAllFieldsAcceptable()) return;
      // Builds a fresh Product from the dialog fields, not from the listed one, and passes it to
      // the controller.
      Product product = new Product();
      product.setId ( productGui.getProductId());
      product.setType(productGui.getProductType());
      product.setName( productGui.getProductName());
      product.setPosNo( productGui.getPosNo());
      product.setUnitPrice( productGui.getUnitPrice());
      product.setRemark( productGui.getRemark());
      controllerproduct.update( product);
      int index = modelproduct.getIndex( product, ProductCond);
      gui.setSelectedIndex( index, "product"); 
      if ( gui.getSelectedIndex( "product") < 0)
      {
        gui.setSelectedIndex( index, "product");
      }
      productGui.disposeProductGUI();
      productGui  = null;
    }
  };
  
  /**
   * Opens an empty dialog placed relative to the main window; its OK button goes to
   * alInsertProductGUIOK.
   */
  transient ActionListener  alInsertProduct = new ActionListener()
  {
    public void actionPerformed( ActionEvent e)
    {
      if ( productGui != null)
      {
        productGui.disposeProductGUI();
        productGui  = null;
      }
      productGui = new ProductGUI( "\u6dfb\u52a0");
      productGui.setLocationRelativeTo(gui);
      ActionListener[] als = { alInsertProductGUIOK, alProductGUICancel};
      productGui.register( als);
    }
  };
  /**
   * Prints exactly the rows the current filter shows; a load error appears in a dialog and no
   * report is made.
   */
  transient ActionListener  alPrintProduct = new ActionListener()
  {
    public void actionPerformed( ActionEvent e)
    {
      System.out.println("product print");
      java.util.List<Product> list = null;
      try
      {
        list = modelproduct.getProduct( ProductCond);
      }
      catch ( Exception excp)  
      {
        JOptionPane.showMessageDialog( gui, "\u83b7\u53d6\u5f85\u6253\u5370\u4ea7\u54c1\u9879\u65f6" + excp.toString());
        return;
      }
      generate( list);
    }
  };
  
  /**
   * Lays the products out as one report page: a single seven-column header row, one content row
   * per product in list order, and a closing row whose last cell holds the product count. Example:
   * three products give contents sized 1 by 3 by 7, and the count cell starts with 3. A null or
   * empty list shows a message and builds no report.
   */
  public void generate( java.util.List<Product> crrs)
  {
    String[][] headers =
    {
      {
        "\u7f16\u53f7", "\u4ea7\u54c1\u540d\u79f0       \u3000\u3000\u3000\u3000",
        "\u4ea7\u54c1\u578b\u53f7 \u3000\u3000           ", "\u4ea7\u54c1\u4f4d\u53f7        ",
        "\u5355\u4f4d   ", "\u5355\u4ef7    ", "\u5176\u5b83         "
      },
    };
    if ( (crrs == null) || (crrs.size() == 0))
    {
      JOptionPane.showMessageDialog( null, "\u65e0\u6253\u5370\u7684\u4ea7\u54c1\u6570\u636e\u4fe1\u606f");
      return;
    }
    System.out.println( "Generating frame by...");
    int m = crrs.size();
    String[][] header = headers;
    String[][][] contents = new String[ headers.length][crrs.size()][header[0].length];
    int j;
    String[][] conclude = new String[ headers.length][header.length];
    for ( j = 0; j < m; j++)
    {
      Product crr = crrs.get( j);
      contents[0][j][0] = crr.getId();
      contents[0][j][1] = crr.getName();
      contents[0][j][2] = crr.getType();
      contents[0][j][3] = crr.getPosNo();
      contents[0][j][4] = crr.getUnit();
      contents[0][j][5] = crr.getUnitPrice();
      contents[0][j][6] = crr.getRemark();
    }

    // The total label and the count sit in the last two of the seven columns so they line up under
    // the header.
    conclude = new String[][]{  {"", "", "", "", "", "\u5171\u8ba1:", crrs.size() + "\u9879"}}; 
    new SReportPanel( "\u4ea7\u54c1\u4fe1\u606f\u8868", header, contents, conclude, 1, new Date().toLocaleString());
  }
  /**
   * The id and type are trimmed before insert; the other fields are passed unchanged.
   */
  transient ActionListener  alInsertProductGUIOK = new ActionListener()
  {
    public void actionPerformed( ActionEvent  e) 
    {
      if (!productGui.isAllFieldsAcceptable()) return;
      Product product = new Product();
      product.setId ( productGui.getProductId().trim());
      product.setType(productGui.getProductType().trim());
      product.setName( productGui.getProductName());
      product.setPosNo( productGui.getPosNo());
      product.setUnitPrice( productGui.getUnitPrice());
      product.setRemark( productGui.getRemark());
      controllerproduct.insert( product);
      try
      {
        // Reloads the full list before the new product's index is looked up; if this fails, the
        // error is reported and the method still goes on to select and close the dialog.
        modelproduct.getProduct();
      }
      catch ( Exception e1)
      {
        gui.showStatus( "Exception in alInsertGUIOK " + e1); 
        e1.printStackTrace();
      } 
      int index = modelproduct.getIndex( product, ProductCond);
      gui.setSelectedIndex( index, "product"); 
      if ( gui.getSelectedIndex( "product") < 0)
      {
        gui.setSelectedIndex( index, "product");
      }
      productGui.disposeProductGUI();
      productGui  = null;
    }
  };
  /**
   * Rebuilds the table from a condition made of the chosen column and the typed text.
   */
  transient ActionListener alFilterProduct = new ActionListener()
  {
    public void actionPerformed( ActionEvent e)
    {
      
      // The two arrays are parallel: the label at position i maps to the field name at the same i.
      // A label that matches none is used as it is.
      String[] coloumnName = {"产品名称", "位号", "产品型号", "单价", "备注", "编号"};
      String[] coloumnName1 = {"name", "posNo", "type", "unitPrice", "remark", "id"};
      String item = gui.getSelectedItemProduct();
      for(int i = 0; i < coloumnName.length; i++){
    	  if(item.equals(coloumnName[i])){
        	  item = coloumnName1[i];
          }
      } 
      String value = gui.getValueProduct();
      String cond = "";   
        // Blank or whitespace-only input clears the filter, so every product is shown.
        if ( value.trim().equals( ""))
        {
          cond = null;
        }
        else
        {
          // 转义反斜杠和单引号，防止拼接到SQL条件中被注入
          String escaped = value.replace( "\\", "\\\\").replace( "'", "''");
          // Example: field name and value a'b give the condition name like '%a''b%'.
          cond += item;
          cond += " like '%" + escaped + "%'";
            
        }
      // Stored so that update, delete and print read the same filtered list the table shows.
      ProductCond = cond;
      // A new table model is needed because the condition is fixed when the model is built;
      // re-registering hands it to the GUI before the redraw.
      tableModelProduct = new TableModelProduct( modelproduct, cond);
      gui.registerProduct( alsProduct, tableModelProduct, alFilterProduct, lsl);
      gui.setContentProduct();
    }
  };
  private transient ListSelectionListener lsl = new ListSelectionListener()
  {
    public void valueChanged( ListSelectionEvent lse)
    {

    }
  };
  /**
   * Declared after the listeners it lists, since instance fields are initialized in textual order;
   * moving it above them would fill it with nulls. Order is insert, update, delete, print.
   */
  transient ActionListener[] alsProduct={
    alInsertProduct, alUpdateProduct, alDeleteProduct, alPrintProduct
  }; 
  public void buildToolBarAndMenu() 
  {
    // Sets the toolbar's enabled state from MvcProperties, then attaches the four product
    // listeners.
    gui.setToolBarEnabled( MvcProperties.TOOL_BAR_DISABLE_EXPORT_AND_PRINT);
    gui.registerToolBar( alsProduct);
  }
  public void prompt( String prompt)
  {
    gui.showJOptionPane( prompt);
  }
}
