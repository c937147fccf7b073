/*
 * Lays out a paged text report made of groups, each a header row, data rows and an optional
 * conclusion row, and renders one chosen page to the screen, an off-screen image or a printer.
 * draw walks the groups from the first each time, moving a running y position and a page counter
 * through the same layout, and draws only while the counter equals the requested page. A group
 * whose index is a multiple of loop starts with a title, a date and two rules, and every loop-th
 * group closes its page. getPages repeats that walk without drawing to count pages, while print
 * and paint share the end flags that draw sets.
 */
package com.jy.client.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * 报表绘制及打印面板。<br>
 * 目前只支持上部为表头，下部为正文，最下部为结论三部分<br>
 * 默认列宽为表头内容的宽度<br>
 */
public class TitlePane
    extends JPanel implements Printable {
  /**
   * Point size for everything except the title, which uses 20; every row height comes from the
   * metrics of this font.
   */
  public static final int fontSize = 8;
  String title;
  String[][] header;
  /**
   * content[i] holds the data rows of group i, and header[i] and conclusion[i] belong to the same
   * group, so header needs at least as many entries as content.
   */
  String[][][] content;
  String conclusion[][];
  String mDate;
  int y;
  int currPage = 0;
  JTextField jPage;
  ActionListener pagel = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      // currPage is 1-based as typed by the user, and draw receives it minus one; non-numeric text
      // makes Integer.parseInt throw NumberFormatException, so the page stays as it was.
      currPage = Integer.parseInt(jPage.getText());
      repaint();
    }
  };
  /**
   * Connects a page-number field to this pane, so that pressing Enter in it parses the text into
   * currPage and repaints.
   */
  public void register(JTextField f) {
      jPage = f;
      f.addActionListener(pagel);
  }
  /**
   * Without a loop argument, loop stays 1, so every group gets its own title block and its own
   * page.
   */
  public TitlePane(String title, String[][] header, String[][][] content, String conclusion[][],String mDate) {
    this.title = title;
    this.header = header;
    this.content = content;
    this.conclusion = conclusion;
    this.mDate = mDate;
  }
  /**
   * 带分组参数loop的构造函数，每loop组表格换一页
   * @param title String
   * @param header String[][]
   * @param content String[][][]
   * @param conclusion String[][]
   * @param loop int
   * @param mDate String
   */
  public TitlePane(String title, String[][] header, String[][][] content, String conclusion[][], int loop,String mDate) {
    this.title = title;
    this.header = header;
    this.content = content;
    // loop must be positive, since draw and getPages compute i % loop and a zero divisor throws
    // ArithmeticException.
    this.loop = loop;
    this.conclusion = conclusion;
    this.mDate = mDate;
  }

  private boolean first = false;
  public void paint(Graphics g) {
    // The usable width is the page width minus both margins, e.g. 595 - 2 * 36 = 523, which column
    // spreading and right-aligned text rely on.
    wid = this.width - 2 * this.left;
    g.clearRect(0, 0, width + left, pageheight);
    draw(g, currPage > 0 ? (currPage - 1) : 0);
    // Clearing the end flags after a screen paint means the next print call starts its end
    // tracking afresh.
    endEnd = false;
    end = false;
  }

  /**
   * These sizes and margins are static, so every instance shares them, and createImage overwrites
   * height for all of them.
   */
  public static int height = 841;
  public static  int width = 595;
  public static  int top =  36;
  public static  int left = 36;
  private int pageheight = height;
  private int wid = width;
  private int gap = 2;
  public void clearRect() {
    Graphics g = this.getGraphics();
    g.clearRect(0, 0, width, height);
  }
  /**
   * Resets wid to the full width without margins; paint and createImage recompute it with margins
   * before drawing.
   */
  public void setSize() {
    wid = width;
    pageheight = height;
  }
  int page = 0;
  int loop = 1;
  Image image;
  boolean end = false;
  public Image createImage() {
    wid = this.width - 2 * this.left;
    // getHeight is overridden to return pageheight, so this copies the instance page height into
    // the shared static height.
    height = this.getHeight();
    image = createImage(wid, height);

    Graphics g = image.getGraphics();
    draw(g, currPage > 0 ? (currPage - 1) : 0);
    return image;

  }
  /**
   * show the report
   * @param g Graphics
   * @param num int
   */
  public void draw(Graphics g, int num) {
    FontMetrics fm;
    // Layout state is reset on each call, because reaching a later page means replaying the layout
    // of every earlier page.
    page = 0;
    y = 0;
    fm = null;
    int i = 0;
    first = false;
    end = false;
    rows:
    for (; i < content.length &&
         (page < (num + 1)); i++) {
      if (header[i] != null && header[i].length > 0) {
        if (i % loop == 0) {
          if (pageheight > 0) {
            // first turns true when the title of the requested page is laid out, so the next title
            // block found belongs to a later page, and drawing stops after its page number is
            // written.
            if (first) {
              g.drawString(page + 1 + "", wid - 50, pageheight - 20);
              break;
            }
            else if (!first && (page == num)) {
              first = true;
            }
          }

          //Print title
          y = top;
          g.setFont(new Font("楷体", Font.PLAIN, 20));
          fm = g.getFontMetrics();
          // y is a baseline: each line's height is added before that line is drawn.
          y += fm.getHeight();

          if (page == num) {
            g.drawString(title, (wid - fm.stringWidth(title)) / 2, y);
          }
          g.setFont(new Font("楷体", Font.PLAIN, fontSize));
          fm = g.getFontMetrics();

          //Print date
          if (page == num) {
            g.drawString("报表日期: " + mDate, wid - 120, y + fm.getHeight());
          }
          //Print two rules
          y += gap + fm.getHeight();
          if (page == num) {
            g.drawLine(left, y, width - left, y);
          }
          y += gap;
          if (page == num) {
            g.drawLine(left, y, width - left, y);
          }
          //End print title
          y += fm.getHeight();
        }
        //Print table
        if (loop > 1 && i % loop == 0) {
            g.setFont(new Font("楷体", Font.PLAIN, fontSize));
        } else {
        g.setFont(new Font("楷体", Font.PLAIN, fontSize));
           }
        fm = g.getFontMetrics();
        // colwid[j] is the left x of column j, a running sum of header text widths that starts at
        // the left margin.
        int[] colwid = new int[header[i].length];
        int x = left;
        int j = 0;
        for (j = 0; j < header[i].length; j++) {
          colwid[j] = x;
          x += fm.stringWidth(header[i][j]);
        }
        // Leftover width is split evenly and column j moves right by j shares, so the first column
        // stays at the margin. For example, headers 10, 20 and 30 wide give starts 36, 46 and 66
        // with x = 96; with wid 523, z = 427 / 3 = 142, which gives 36, 188 and 350.
        if (x < wid) {
          int z = (int) ( (float) (wid - x) / (float) j);
          for (j = 0; z > 0 && j < header[i].length; j++) {
            colwid[j] += z * j;
          }
        }
        // Print header
        y += gap;
        for (j = 0; j < header[i].length; j++) {
          if (page == num) {
            g.drawString(header[i][j], colwid[j], y);
          }
        }

        //Print one rules
        y += gap;
        if (page == num) {
          g.drawLine(left, y, width - left, y);
        }
        //end print table
        y += gap + fm.getHeight();
        {
          // Each row may have no more cells than header[i], since every cell is placed at
          // colwid[j]; null cells are skipped.
          for (int k = 0; k < content[i].length; k++) {
            for (j = 0; j < content[i][k].length; j++) {
              if (content[i][k][j] != null && page == num) {
                g.drawString(content[i][k][j], colwid[j], y);
              }
            }
            y += fm.getHeight() + gap;
            // The page is full when y reaches pageheight - 2 * top, 769 with the default sizes. On
            // the requested page the footer is drawn and draw returns; on an earlier page layout
            // goes on at the top of the next page; past it the group loop stops.
            if ( (y + top) >= pageheight - top) {
              if (page == num) {
                g.drawString("-" + (1 + num) + "-", wid - 100,
                             pageheight - top - 20);
                return;

              }
              y = top + fm.getHeight();
              page++;
              if (page > num) {
                break rows;
              }
            }
          }
          if (conclusion != null && conclusion[i] != null) {
            if(loop>1||i%loop==0){
            g.setFont(new Font("楷体", Font.PLAIN, fontSize));
            fm = g.getFontMetrics();
          }
            if (page == num) {
              // The separator sits one line above the conclusion baseline, just under the last
              // data row.
              g.drawLine(left, y - fm.getHeight(), width - left,
                         y - fm.getHeight());
            }
            y += gap;
            for (j = 0; j < conclusion[i].length; j++) {
              if (conclusion[i][j] != null) {
                if (page == num) {
                  g.drawString(conclusion[i][j], colwid[j], y);
                }
              }
            }
          }
          // add new Page
          if ( (i + 1) % (loop) == 0) {
            page++;
            y = top + fm.getHeight();
          }
          y += fm.getHeight() + gap * 2;
          if ( (y + top) >= pageheight - top) {
            if (page == num) {
              g.drawString("-" + (1 + num) + "-", wid - 100,
                           pageheight - top - 20);
              return;

            }
            y = top + fm.getHeight();
            page++;
            if (page > num) {
              break;
            }
          }
        }

      }
    }
    // end records that every group was laid out, and print uses it to stop asking for pages.
    if (i >= content.length) {
      end = true;
    }
    // Reached when the groups run out or a title block breaks the loop; the footer shows the
    // 1-based page number.
    g.drawString("-" + (num + 1) + "-", wid - 100, pageheight - top - 20);

  }
  /**
     * 按与draw相同的排版计算页数，不绘制
     * @param g Graphics
     * @return int
     */
   public int getPages(Graphics g) {
     FontMetrics fm;
     page = 0;
     y = 0;
     fm = null;
     int i = 0;
     int num = -1; // like draw asked for no page, so every title group is counted
     first = false;
     // Takes the same steps as draw without any drawing calls; page grows at each overflow and at
     // each loop-th group.
     for (; i < content.length; i++) {
       if (header[i] != null &&
           header[i].length > 0) {
         if(i % loop == 0){
            if (pageheight > 0) {
              if (first) {
                break;
              } else if (!first && (page == num)) {
                first = true;
              }
            }

           //Title height
           g.setFont(new Font("楷体", Font.PLAIN, 20));
           fm = g.getFontMetrics();
           y = top + fm.getHeight();

           g.setFont(new Font("楷体", Font.PLAIN, fontSize));
           fm = g.getFontMetrics();
           //Two rules
           y += gap + fm.getHeight();
           y += gap;
           //End of title
           y += fm.getHeight();
         }
         //Table
         if(loop>1&&i%loop==0){
              g.setFont(new Font("楷体", Font.PLAIN, fontSize));
              fm = g.getFontMetrics();
         }else{
             g.setFont(new Font("楷体", Font.PLAIN, fontSize));
             fm = g.getFontMetrics();
         }
         int[] colwid = new int[header[i].length];
         int x = left;
         int j = 0;
         for (j = 0; j < header[i].length; j++) {
           colwid[j] = x;
           x += fm.stringWidth(header[i][j]);
         }
         if (x < wid) {
           int z = (int) ( (float) (wid - x) / (float) j);
           for (j = 0; z > 0 && j < header[i].length; j++) {
             colwid[j] += z * j;
           }
         }
         // Header
         y += gap;
         for (j = 0; j < header[i].length; j++) {
         }

         //One rule
         y += gap;

         //End of table header
         y += gap + fm.getHeight();
         {
           for (int k = 0; k < content[i].length; k++) {
             for (j = 0; j < content[i][k].length; j++) {
               String s = content[i][k][j];
             }
             y += fm.getHeight() + gap;
             // Unlike draw, an overflow never stops the walk here, so page ends on the index of
             // the last page.
             if ( (y + top) >= pageheight - top) {
               y = top + fm.getHeight();
               page++;
             }
           }
           if (conclusion != null && conclusion[i] != null) {
             if(loop>1||i%loop==0){
                g.setFont(new Font("楷体", Font.PLAIN, fontSize));
                fm = g.getFontMetrics();
             }
             y += gap;
             for (j = 0; j < conclusion[i].length; j++) {
               String s = conclusion[i][j];

             }
           }
           // add new Page
           if ( (i + 1) % (loop) == 0) {
             page++;
             y = top + fm.getHeight();
           }
           y += fm.getHeight() + gap * 2;
           if ( (y + top) >= pageheight - top) {
             y = top + fm.getHeight();
             page++;
           }
         }
       }
     }
     if (i == content.length + 1) {
       end = true;
     }
     // a last page that no loop-th group closed is drawn too
     return content.length % loop == 0 ? page : page + 1;
   }

   /**
    * Overrides the panel height so that createImage and size reporting see the page height, not
    * the on-screen size.
    */
   public int getHeight() {

    return pageheight;
  }

  public int getWidth() {
    return wid;

  }
  /**
   * Demo data: one group of 200 rows by six columns with headers a to f, and no conclusion or
   * date.
   */
  public static void main(String[] args) {
    JTable table = new JTable(new DefaultTableModel());
    String str[][] = new String[200][6];
    for (int i = 0; i < str.length; i++) {
      for (int j = 0; j < str[i].length; j++) {
        str[i][j] = i + "," + j;
      }
    }
    String header[] = new String[6];
    header[0] = "a";
    header[1] = "b";
    header[2] = "c";
    header[3] = "d";
    header[4] = "e";
    header[5] = "f";
    TitlePane s = new TitlePane("公司业绩报表", new String[][]{header},
                                new String[][][]{str}, null,null);

    s.setVisible(true);
  }

  /**
   * Reports the full page size including both margins, using the shared static height.
   */
  public java.awt.Dimension getSize() {
    return new Dimension(wid + left * 2, height);
  }

  /**
   * Each call replays the layout from the first group up to pageIndex, so later pages take longer
   * to produce.
   */
  public int print(Graphics g, PageFormat pf, int pageIndex) throws
      PrinterException {
    System.out.println("Printing page " + pageIndex + "(" + wid + "," +
                       pageheight + ")");
    // A new job starts again at page 0 and the print system may ask for a page twice, so only a
    // page after the one that reached the end is refused.
    if (pageIndex <= endPage) {
      endEnd = false;
    }
    draw(g, pageIndex);
    // The call whose page reaches the end sets endEnd and still reports that page; a call for a
    // later page returns NO_SUCH_PAGE.
    if (endEnd && end) {
      page = 0;
      System.out.println("打印结束");
      return Printable.NO_SUCH_PAGE;
    }
    if (end) {
      endEnd = true;
      endPage = pageIndex;
    }
    return Printable.PAGE_EXISTS;
  }
  /**
   * endEnd marks that a page reaching the end of the data was already reported, and endPage holds
   * that page's index.
   */
  boolean endEnd = false;
  int endPage = 0;
}
