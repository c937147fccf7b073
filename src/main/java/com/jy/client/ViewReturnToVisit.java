/*
 * View contract for ViewReturnToVisit: status display, model-change handling, controller
 * registration, and toolbar and menu setup.
 */
package com.jy.client;

// 接口用途是按MVC结构产生视图界面
public interface ViewReturnToVisit 
{
  // 显示状态或错误消息
  public void showStatus( Object obj);
  // 接受目标改变的消息
  public void processModelChange( Object obj);
  // 注册基于目标的控制器
  public void addControllerListener( ControllerReturnToVisit controller);
  public void buildToolBarAndMenu();
}
