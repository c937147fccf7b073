/*
 * Passes view gestures on to the model. The constructor registers the controller with the view.
 * Insert and arch requests go straight to the model. Each basic-info insert also raises the static
 * counter in GalriRoContext and saves the context. The other handlers have empty bodies.
 */
package galriro;

import galriro.data.BasicInfoData;
import galriro.data.ResultData;

public class DSControllerImpl implements DSController
{
    DSModel model;
    DSView view;

    public DSControllerImpl(DSModel model,DSView view)
    {
        this.model=model;
        this.view=view;
        // Registration happens in the constructor, so gestures reach the controller as soon as it
        // is built.
        view.addUserGestureListener(this);
    }

    public void processInsertBasicInfo(BasicInfoData data)
    {
        model.insertIntoBasicInfo(data);
        GalriRoContext.count++;
        GalriRoContext.store();

    }

    public void processInsertResult(ResultData data)
    {
        model.insertIntoResult(data);
    }

    public void processDeleteBasicInfo(int id)
    {

    }
    public void processDeleteResult(int id)
    {

    }
    public void processModifyBasicInfo(String id,char grade)
    {

    }
    public void processModifyBasicInfo(String id,int score)
    {

    }
    public void processModifyResult(int id)
    {

    }
    public void processScores()
    {

    }
    public void processSalary()
    {


    }
    public void processArch(String newPerson)
    {
        model.insertIntoArch(newPerson);
    }
}
