/*
 * Swing view for business reminders that registers itself with the model, fills the GUI's choice
 * lists at construction, and wires listeners for insert, update, delete, search, export and row
 * selection. Each edit gathers the form fields into a BusinessRemind and passes it to the
 * controller set by addControllerListener, which must be set before any action fires. After a
 * change the row's index is looked up in the model under the current search condition and
 * reselected. The search listener keeps that condition in a field which later insert, update and
 * delete lookups reuse.
 */
package com.jy.client;

import com.jy.client.gui.GUI;
import com.jy.data.BusinessRemind;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ViewBusinessRemindImpl implements ViewBusinessRemind {

  private ModelBusinessRemind model;

  private ControllerBusinessRemind con;

  private GUI gui;

  private String condition;

  /**
   * Each setup step has its own try, so one failure only shows a status message and the rest still
   * run. The listener fields are initialised before this body runs, so als and lsl are already
   * built when they are registered at the end.
   */
  public ViewBusinessRemindImpl(ModelBusinessRemind model,GUI gui) {
    this.model = model;
    model.addViewListener(this);
    this.gui = gui;

    String[] columnNames = null;
    try {
      columnNames = model.getColumnNames();
      gui.setBRChoiceItem(columnNames);
    }
    catch (Exception e){
      gui.showStatus("get column name:"+e);
    }

    try {
      // Read relative to the working directory and decoded with the platform default charset;
      // splitting on commas or CRLF turns "a,b\r\nc" into three topics.
      byte[] buf = load("res/topic.txt");
      String topicText = new String(buf);
      String[] topics = topicText.split(",|\r\n");
      gui.setBRTopicItem(topics);
    }
    catch (Exception e){
      System.out.println("Get Topic:"+e);
      gui.showStatus("get topic from Text:"+e);
    }

    try {
      gui.setInputPerson(AuthSession.getInstance().getUser().getName());
    }
    catch (Exception e){
      gui.showStatus("get recordPerson from Text:"+e);
    }

    try {
      // The columnNames variable is reused here to hold the stored remindTime values offered as
      // alarm time choices.
      columnNames = model.getColumnValues("remindTime");
      gui.setBRAlarmTimeItem(columnNames);
    }
    catch (Exception e){
      gui.showStatus("get remindTime from ColoumnName:"+e);
    }

    TableModelBusinessRemind tableModel = new TableModelBusinessRemind(model);
    gui.register(als,lsl,tableModel);
  }

  public void addControllerListener(ControllerBusinessRemind con) {
    this.con = con;
  }

  public void processModelChange(Object obj) {
    refresh(obj);
  }

  public void refresh(Object obj) {
    // A List means the model reloaded its data, so the content is redrawn; any other object is
    // shown as a status message.
    if (obj instanceof java.util.List) { //如果model的状态为 List 则刷新界面
      gui.setContentBR();
    }
    else { //否则显示状态
      gui.showStatus(obj);
    }
  }

  /**
   * On a load failure the error is shown and the content is not redrawn.
   */
  public void refresh() {
    try {
      model.get();
    }
    catch (Exception e) {
      gui.showStatus(e);
      return;
    }
    gui.setContentBR();
  }

  public void refresh(String cond) {
    try {
      model.get(cond);
    }
    catch (Exception e) {
      gui.showStatus(e);
      return;
    }
    gui.setContentBR();
  }

  public void showStatus(Object obj) {
    gui.showStatus(obj);
  }

  @Override
  public void buildToolBarAndMenu() {
    gui.setToolBarEnabled(MvcProperties.TOOL_BAR_DISABLE_PRINT);
    // This toolbar order differs from the als field passed to register in the constructor.
    ActionListener[] als = {alInsert, alUpdate, alDelete, alExport};
    gui.registerToolBar(als);	
  }

  transient ActionListener alInsert = new ActionListener() {
    public void actionPerformed(ActionEvent e) {

      //提醒日期
      Date d = gui.getBRAlarmDate();
      // The Date getters count years from 1900 and months from 0, hence the offsets; parts are not
      // zero-padded, matching the yyyy-M-d pattern the selection listener parses.
      String remindDate = (d.getYear() + 1900) + "-" +
          (d.getMonth() + 1) + "-" + d.getDate();
      //提醒时间
      String remindTime = gui.getBRAlarmTime();
      //提醒事务
      String remindTopic = gui.getBRTopic();
      //具体描述
      String decription = gui.getBRContent();
      //记录日期
      Date inputDate = gui.getInputDate();
      String rYear = (inputDate.getYear() + 1900) + "";
      String rMonth = (inputDate.getMonth() + 1) + "";
      String rDate = inputDate.getDate() + "";
      String recordDate = rYear + "-" + rMonth + "-" + rDate;
      //记录人员
      String recordPerson = gui.getBRInputPerson();
      //方便单元
      BusinessRemind unit = new BusinessRemind();
      unit.setDate(remindDate);
      unit.setRemindTime(remindTime);
      unit.setDescription(decription);
      unit.setRemindTopic(remindTopic);
      unit.setRecordDate(recordDate);
      unit.setRecordPerson(recordPerson);
      //处理insert
      con.processInsert(unit);
      //确定列表位置，以便于修改
      try {
        // The id is read back from the model after insertion; if that fails the error is only
        // printed and the id stays unset for the index lookup.
        unit.setId(model.getBusinessRemindID(unit) + "");
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      // Looked up under the current search condition so the index matches the filtered rows shown.
      int index = model.getIndex(unit, condition);
      gui.setSelectedBRIndex(index);
      //确定成功添加后才设置列表位置并避免索引出界
      if (gui.getSelectedBRIndex() < 0) gui.setSelectedBRIndex(index);
    }
  };

  transient ActionListener alDelete = new ActionListener() {
    public void actionPerformed(ActionEvent e) {

      // A result of 1 means a row is selected; any other value makes the button do nothing.
      int ensure = gui.checkBRSelected();
      if (ensure == 1) {
        if (JOptionPane.showConfirmDialog(null, "确定删除这一项吗？", "删除对话框", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
          return;
        }
        //获取删除对象信息
        String id = gui.getBRID();
        BusinessRemind unit = new BusinessRemind();
        unit.setId(id);
        unit.setDescription(gui.getBRContent());
        unit.setRecordPerson(gui.getBRInputPerson());
        //记录日期
        Date d = gui.getInputDate();
        String date = (d.getYear() + 1900) + "-" +
            (d.getMonth() + 1) + "-" + d.getDate();
        unit.setRecordDate(date);
        //提醒日期
        Date da = gui.getBRAlarmDate();
        String alarmDate = (da.getYear() + 1900) + "-" +
            (da.getMonth() + 1) + "-" + da.getDate();
        unit.setDate(alarmDate);
        //提醒时间
        unit.setRemindTime(gui.getBRAlarmTime());
        //提醒事务
        unit.setRemindTopic(gui.getBRTopic());
        //获取删除值的位置
        int index = model.getIndex(unit);
        //调用删除方法
        con.processDelete(unit);

        try {
          List<?> list = model.get(condition);
          // If the deleted row was last, the selection steps back one: deleting row 3 of 4 leaves
          // size 3, so row 2 is chosen. Deleting the only row gives index -1 and returns without
          // selecting.
          if (index == list.size() && --index < 0) return;
        }
        catch (Exception excp) {
          gui.showStatus(excp);
          return;
        }
        gui.setSelectedBRIndex(index);
        //确定成功添加后才设置列表位置并避免索引出界
        if (gui.getSelectedBRIndex() < 0) gui.setSelectedBRIndex(index);
      }
    }
  };

  transient ActionListener alUpdate = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      int ensure = gui.checkBRSelected();
      if (ensure == 1) {
        if (JOptionPane.showConfirmDialog(null, "确定修改这一项吗？", "修改对话框", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
          return;
        }
        //记录ID
        String id = gui.getBRID();
        //提醒日期
        Date d = gui.getBRAlarmDate();
        String remindDate = (d.getYear() + 1900) + "-" +
            (d.getMonth() + 1) + "-" + d.getDate();
        //提醒时间
        String remindTime = gui.getBRAlarmTime();
        //提醒事务
        String remindTopic = gui.getBRTopic();
        //具体描述
        String description = gui.getBRContent();
        //记录日期
        d = gui.getInputDate();
        String rYear = (d.getYear() + 1900) + "";
        String rMonth = (d.getMonth() + 1) + "";
        String rDate = d.getDate() + "";
        String recordDate = rYear + "-" + rMonth + "-" + rDate;
        //记录人员
        String recordPerson = gui.getBRInputPerson();
        BusinessRemind unit = new BusinessRemind();
        unit.setId(id);
        unit.setDate(remindDate);
        unit.setRemindTime(remindTime);
        unit.setRemindTopic(remindTopic);
        unit.setDescription(description);
        unit.setRecordDate(recordDate);
        unit.setRecordPerson(recordPerson);
        con.processUpdate(unit);
        // The index is read after the update, under the current search condition.
        int index = model.getIndex(unit, condition);
        gui.setSelectedBRIndex(index);
        //确定成功修改后才设置列表位置并避免索引出界
        if (gui.getSelectedBRIndex() < 0) gui.setSelectedBRIndex(index);
      }
    }
  };

  transient ActionListener alExport = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
          if (JOptionPane.showConfirmDialog(null, "确定导出吗？", "导出对话框", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
              con.processExport();
          }
    }
  };

  transient ActionListener alValue = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      // Display labels are mapped by position to field names, so "*" becomes "id"; a choice not
      // found in the list is used unchanged.
      String[] coloumnName = {"*", "提醒日期 ", "提醒时间", "事务主题", "详细描述", "录入时间", "录入人员"};
      String[] coloumnName1 = {"id", "date", "remindTime", "remindTopic", "description","recordDate","recordPerson"};
      String item = gui.getBRChoice();
      for (int i = 0; i < coloumnName.length; i++) {
        if (item.equals(coloumnName[i])) {
          item = coloumnName1[i];
        }
      }
      String value = gui.getBRKey();
      String cond = "";
      // A blank key clears the filter so the full list is loaded; otherwise item "date" with key
      // "a'b" gives "date like '%a''b%'".
      if (value.trim().equals(""))
        cond = null;
      else {
        cond += item;
        //单引号转义，防止破坏查询条件
        cond += " like '%" + value.replace("'", "''") + "%'";
      }
      // Stored so later inserts, updates and deletes locate rows in the same filtered list.
      condition = cond;
      refresh(cond);
    }
  };

  transient ActionListener[] als = {alInsert, alDelete, alUpdate, alValue, alExport};

  transient ListSelectionListener lsl = new ListSelectionListener() {
    public void valueChanged(ListSelectionEvent e) {
      // A negative index means nothing is selected.
      int index = gui.getSelectedBRIndex();
      if (index < 0) {
        gui.showStatus("No item selected");
        return;
      }
      else {
        BusinessRemind unit = null;
        try {
          // The selected index is used directly as a position in the model's list, so the table
          // rows must keep that list's order.
          List<BusinessRemind> list = (List<BusinessRemind>) model.get(false);
          unit = list.get(index);
        }
        catch (Exception excp) {
          gui.showStatus(excp);
          return;
        }


        gui.setBRID(unit.getId());

        String s = unit.getDate(); //提醒日期
        // A date that fails to parse leaves the GUI's date unchanged and only reports the error;
        // the other fields are still filled.
        DateFormat df = new SimpleDateFormat("yyyy-M-d");
        try {
          Date d = df.parse(s);
          gui.setBRAlarmDate(d);
        }
        catch (Exception ex) {
          gui.showStatus(ex);
          System.out.println(ex);
        }
        gui.setBRAlarmTime(unit.getRemindTime());
        gui.setBRTopic(unit.getRemindTopic());
        gui.setBRContent(unit.getDescription());


        String s1 = unit.getRecordDate(); //记录日期
        df = new SimpleDateFormat("yyyy-M-d");
        try {
          Date d = df.parse(s1);
          gui.setInputDate(d);
        }
        catch (Exception ex) {
          System.out.println(ex);
          gui.showStatus(ex);
        }
        gui.setInputPerson(unit.getRecordPerson());

      }
    }
  };


	/**
	 * Sizes the buffer from the file length and fills it with one read call; a missing file makes
	 * FileInputStream throw to the caller.
	 */
	public static byte[] load(String path) throws Exception {
		File file = new File(path);
		int len = (int)file.length();
		byte[] buf = new byte[len];
		FileInputStream fis = new FileInputStream(file);
		fis.read(buf);
		fis.close();
		return buf;
	}
}
