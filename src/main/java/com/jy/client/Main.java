/*
 * Builds and wires the whole desktop client on the Swing event thread: it sets the system look and
 * feel, then creates one database-backed model per business area, the shared GUI, one view per
 * area, and one controller per model and view pair. Every view receives the same GUI instance, and
 * the process, transport and invoice views also get extra models for lookups. A tab listener keeps
 * the toolbar and menu in step with the selected tab. The order matters: models come before views,
 * views before the listener and controllers, and the process controller before the transport and
 * invoice controllers that take it.
 */
package com.jy.client;

import com.jy.client.gui.GUI;
import com.jy.db.ModelBusinessRemindDBImpl;
import com.jy.db.ModelCustomerDBImpl;
import com.jy.db.ModelFeedBackDBImpl;
import com.jy.db.ModelInvoiceDBImpl;
import com.jy.db.ModelLinkmanDBImpl;
import com.jy.db.ModelProcessDBImpl;
import com.jy.db.ModelProductDBImpl;
import com.jy.db.ModelReturnToVisitDBImpl;
import com.jy.db.ModelTransportDBImpl;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 客户与产品加工管理系统主类。
 */
public class Main
{
	// 获取各面板的指针，以方便操作
	private GUI gui;
	private ViewCustAndLink viewcustandlink;
	private ViewProduct viewproduct;
	private ViewProcess viewprocess;
	private ViewTransport viewtransport;
	private ViewInvoice viewinvoice;
	private ViewFeedBack viewfeedback;
	private ViewReturnToVisit viewreturntovisit;
	private ViewBusinessRemind viewbusinessremind;

	// 获取各Model的指针，以方便操作
	private ModelCustomer modelcustomer;
	private ModelLinkman modellinkman;
	private ModelProduct modelproduct;
	@SuppressWarnings("unused")
	private ModelProcess modelprocess;
	@SuppressWarnings("unused")
	private ModelTransport modeltransport;
	@SuppressWarnings("unused")
	private ModelInvoice modelinvoice;
	@SuppressWarnings("unused")
	private ModelFeedBack modelfeedback;
	@SuppressWarnings("unused")
	private ModelReturnToVisit modelreturntovisit;
	@SuppressWarnings("unused")
	private ModelBusinessRemind modelbusinessremind;

	// 获取各Controller的指针，以方便操作
	@SuppressWarnings("unused")
	private ControllerProcess controllerprocess;

	// 切换标签页时重建对应页面的工具栏和菜单
	private transient ChangeListener cl = null;
	
	public Main() throws Exception
	{
		init();
	}
	
	private void init() throws Exception
	{
		// Runs before any component is created, so every window built below uses the platform
		// look; this call is the source of the ClassNotFound, Instantiation, IllegalAccess and
		// UnsupportedLookAndFeel catches in main.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		modelcustomer = new ModelCustomerDBImpl();
		modellinkman = new ModelLinkmanDBImpl();
		modelproduct = new ModelProductDBImpl();
		modelprocess = new ModelProcessDBImpl();
		modeltransport = new ModelTransportDBImpl();
		modelinvoice = new ModelInvoiceDBImpl();
		modelfeedback = new ModelFeedBackDBImpl();
		modelreturntovisit = new ModelReturnToVisitDBImpl();
		modelbusinessremind = new ModelBusinessRemindDBImpl();
		
		gui = new GUI();	//获取界面的引用
		
		// 视图  
		viewcustandlink = new ViewCustAndLinkImpl(modelcustomer, modellinkman, gui);
		viewproduct = new ViewProductImpl(modelproduct, gui);
		// The process view also gets the product, linkman and customer models, and the transport
		// and invoice views below get the process model as well, so all models must exist before
		// these calls.
		viewprocess = new ViewProcessImpl(modelprocess, gui, modelproduct,
				modellinkman, modelcustomer);
		viewtransport = new ViewTransportImpl(modeltransport, gui,
				modelprocess, modellinkman, modelcustomer);
		viewinvoice = new ViewInvoiceImpl(modelinvoice, gui, modelprocess,
				modellinkman, modelcustomer);
		viewfeedback = new ViewFeedBackImpl(modelfeedback, gui);
		viewreturntovisit = new ViewReturnToVisitImpl(modelreturntovisit, gui);
		viewbusinessremind = new ViewBusinessRemindImpl(modelbusinessremind,
				gui);
		
		// 当前操作导引状态改变
		cl = new ChangeListener(){
			public void stateChanged(ChangeEvent ce)
			{
				// Only the six tab indexes defined in MvcProperties are handled; any other index
				// leaves the toolbar and menu as they were, and the transport and invoice views
				// are not rebuilt here.
				switch (gui.getMainActiveTab())
				{
					case MvcProperties.CUSTOMER_LINK_TAB_ACTIVE:
						viewcustandlink.buildToolBarAndMenu();	//客户或联系人
						break;
					case MvcProperties.PROCESS_TAB_ACTIVE:
						viewprocess.buildToolBarAndMenu();	//加工情况一览表
						break;
					case MvcProperties.PRODUCT_TAB_ACTIVE:
						viewproduct.buildToolBarAndMenu();	//产品一览表
						break;
					case MvcProperties.FEEDBACK_TAB_ACTIVE:
						viewfeedback.buildToolBarAndMenu();	//问题反馈
						break;
					case MvcProperties.RETURN_VISIT_LINK_TAB_ACTIVE:
						viewreturntovisit.buildToolBarAndMenu();	//回访提醒
						break;
					case MvcProperties.BUSINESS_REMIND_TAB_ACTIVE:
						viewbusinessremind.buildToolBarAndMenu();	//业务提醒
						break;
				}
			}
		};
		
		// Registered after every view exists, because the listener reads the view fields when the
		// first tab change fires.
		gui.registerTabListener(cl);
		
		
		// 控制器  将视图和模型联系起来
		new ControllerCustomerImpl(modelcustomer, viewcustandlink);			
		new ControllerLinkmanImpl(modellinkman, viewcustandlink);
		new ControllerProductImpl(modelproduct, viewproduct);
		// The only controller kept in a field, because the transport and invoice controllers take
		// it, so it must be created first; Main does not store the other controllers.
		controllerprocess = new ControllerProcessImpl(modelprocess, viewprocess);
		new ControllerTransportImpl(modeltransport, viewtransport,
				controllerprocess);
		new ControllerInvoiceImpl(modelinvoice, viewinvoice, controllerprocess);
		new ControllerFeedBackImpl(modelfeedback, viewfeedback);
		new ControllerReturnToVisitImpl(modelreturntovisit, viewreturntovisit);
		new ControllerBusinessRemindImpl(modelbusinessremind, viewbusinessremind);
	}
	
	public static void main(String[] args)
	{
		// Queues construction on the event dispatch thread, as Swing requires for building
		// components; any startup exception is printed and setup stops at the step that failed.
		SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				try
				{
					new Main();	//开始应用程序
				}
				catch (ClassNotFoundException e) {e.printStackTrace();}
				catch (InstantiationException e) {e.printStackTrace();}
				catch (IllegalAccessException e) {e.printStackTrace();}
				catch (UnsupportedLookAndFeelException e) {e.printStackTrace();}
				catch(Exception e) {e.printStackTrace();}
			}
		});
	}
}
