package com.jy.client;

/**
 * Callbacks a business-reminder view offers its model and controller, plus toolbar setup.
 */
public interface ViewBusinessRemind {
  public void processModelChange(Object obj);

  public void addControllerListener(ControllerBusinessRemind con);

  public void showStatus(Object obj);

  public void buildToolBarAndMenu();
}
