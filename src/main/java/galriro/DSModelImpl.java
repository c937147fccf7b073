/*
 * Implements the data model over one JDBC connection, which the table helpers share for members,
 * sales results, scores, bonuses, salaries, products and the arch chart. verify must succeed
 * first, because it creates those helpers. Recording a sale walks the seller's chain of uplines.
 * At each level it credits score, pays differential and streak bonuses and promotes the grade.
 * Month-end jobs snapshot scores, re-stamp the A and B uplines and compute taxed salaries, and
 * integrate rechecks scores and grades. Results and SQLExceptions are mostly reported through
 * processModelChange on the first registered view.
 */
package galriro;

import galriro.data.Arch;
import galriro.data.ArchInfo;
import galriro.data.BasicInfo;
import galriro.data.BasicInfoData;
import galriro.data.Bonus;
import galriro.data.BonusInfo;
import galriro.data.Product;
import galriro.data.ProductInfo;
import galriro.data.Result;
import galriro.data.ResultData;
import galriro.data.Salary;
import galriro.data.SalaryInfo;
import galriro.data.Score;
import galriro.data.ScoreByMonth;
import galriro.data.User;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class DSModelImpl implements DSModel
{
	/**
	 * Loaded in the constructor and stored again in finalize.
	 */
	public GalriRoContext dsContext;

	/**
	 * Views added by addModelChangeListener. Every notification in this class goes to index 0, so
	 * a view must be registered before any method reports.
	 */
	private ArrayList viewList=new ArrayList();
	private Connection conn;
	private Statement stmt;
	private BasicInfo basicInfo;
	private ScoreByMonth scoreByMonth;
	private Score score;
	private Result result;
	private Bonus bonus;
	private Product product;
	private Salary salary;
	private User user;
	private Arch arch;

	/**
	 * Loads the context before reading its driver class name and database URL, loads the driver by
	 * name, then opens the connection and the Statement that the helpers share. Only the User
	 * helper is built here; the rest are built by a successful verify. Any failure propagates as
	 * the declared Exception.
	 */
	public DSModelImpl(String contextFile) throws Exception
	{
		dsContext=new GalriRoContext(contextFile);
		dsContext.load();

		Class.forName(GalriRoContext.m_DBDriver);
		conn=DriverManager.getConnection(GalriRoContext.m_DBURL);

		stmt=conn.createStatement();
		user=new User(conn);

 	}
 	/**
 	 * Saves the context when the model is garbage collected.
 	 */
 	protected void finalize()
  	{
  		dsContext.store();
  	}
  	public void addModelChangeListener(DSView Listener)
    {
                viewList.add(Listener);
    }

    public void removeModelChangeListener(DSView Listener)
    {
                viewList.remove(Listener);
    }

    public ArchInfo getArchInfo(String employeeID) throws SQLException
    {
        return arch.getArchInfo(employeeID);
    }


    public void fireModelChange(Object obj)
    {
        ((DSView)viewList.get(0)).processModelChange(obj);
    }


    /**
     * Inserts a new member with score 0 and grade 'E'. Any SQLException is sent to the view, and
     * the view then receives the new BasicInfoData in either case.
     */
    public void insertIntoBasicInfo(String id,String name,boolean sex,String officeTel,String homeTel,
             String mobile,Date date,String address,String up,String comment)
    {
        try
        {
            basicInfo.insert(id,name,sex,officeTel,homeTel,mobile,date,address,up,0,'E',comment);
        }
        catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        ((DSView)viewList.get(0)).processModelChange(
              new BasicInfoData(id,name,sex,officeTel,homeTel,mobile,date,address,up,0,'E',comment)
            );
    }
    /**
     * Builds the member's upline chart with computeArch and stores it. The view gets any
     * SQLException, followed by the computed ArchInfo.
     */
    public void insertIntoArch(String newPerson)
    {
        ArchInfo archInfo=computeArch(newPerson);
        try
        {
            arch.insert(archInfo);
        }
        catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        ((DSView)viewList.get(0)).processModelChange(archInfo);
    }

    /**
     * Unpacks the data object into the field-by-field overload, so its grade and score are
     * replaced by 'E' and 0.
     */
    public void insertIntoBasicInfo(BasicInfoData data)
    {
        insertIntoBasicInfo(
        data.id,
        data.name,
        data.sex,
        data.officeTel,
        data.homeTel,
        data.mobile,
        data.date,
        data.address,
        data.up,
        data.comment);
    }

    public void insertIntoResult(ResultData data)
    {
        insertIntoResult(data.employeeID,data.productID,data.num,data.total,
        data.invoiceID,data.date,data.toPerson,data.comment);
    }

    /**
     * Counts the member's direct legs by the best grade found in each leg. A child's own grade is
     * used, except that for a B or C child getMax may supply a better grade from below it. The
     * counts are then made cumulative, so a[1] counts legs at B or better and a[2] legs at C or
     * better. Example: legs whose best grades are A, B, C and E give [1,1,1,0,1], then a[1]=2 and
     * a[2]=3. With fewer than two children the array stays all zeros.
     */
    public int[] getBal(String id) throws SQLException
    {
        BasicInfoData[] data=basicInfo.getChildren(id);
        int[] a=new int[5];
        if(data==null || data.length<=1)
            return a;
        for(int i=0;i<data.length;i++)
        {
            if(data[i].grade=='A')
                ++a[data[i].grade-'A'];
            else
            {
                char max=data[i].grade;
                if(data[i].grade=='C' || data[i].grade=='B')
                {
                     char m=getMax(data[i].id);
                     if(max>m) max=m;
                }
                ++a[max-'A'];
            }
        }
        a[1]+=a[0];

        a[2]+=a[1];
        return a;
    }
    /**
     * Returns the best grade, meaning the smallest letter, anywhere under id, and 'E' when there
     * are no children. It stops at the first 'A', since nothing ranks higher. It only descends
     * into children graded below 'D', so the subtrees of D and E children are not searched.
     */
    char getMax(String id) throws SQLException
    {
        char max='E';
        BasicInfoData[] data=basicInfo.getChildren(id);
        if(data==null) return max;
        for(int i=0;i<data.length;i++)
        {
            if(data[i].grade=='A') return data[i].grade;
            if(max>data[i].grade) max=data[i].grade;
            if(data[i].grade<'D')
            {
                char m=getMax(data[i].id);
                if(m=='A') return m;
                if(max>m) max=m;
            }

        }
        return max;
    }
    /**
     * Records a sale, then climbs the up links from the seller. Each member on the way is credited
     * with score, paid bonuses and promoted. A failed result insert reports the SQLException and
     * stops before any score or bonus is written. The walk ends at a null or empty up link. It
     * also ends without notifying at a missing member, and on an SQLException, which is reported.
     * The view finally receives the last member read.
     */
    public void insertIntoResult(String employeeID,String productID,int num,double total,String invoiceID,
                               Date date,String toPerson,String comment)
    {
        BasicInfoData basicInfoData=null;
        try
        {
            result.insert(employeeID,productID,num,total,invoiceID,date,toPerson,comment);
        }
        catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
            return;
        }

        String empl=employeeID;

        boolean refresh=false,updateArch=false;
        char g='\0';
        double oldPercent=0;
        char oldGrade='\0';
        // c counts how many members in a row share the current grade; 0 means this member starts a
        // new grade run.
        int c=0;
        // Bonus labels: index 0 for the seller's own level, 1 for uplines, and 2 for streak
        // bonuses paid to consecutive members of the same grade.
        String[] type=new String[]{"直销","差额","育成","超点"};
        boolean first=true;
        // yc holds a C-streak bonus just paid. It is subtracted from the next differential bonus
        // higher up the chain.
        double yc=0;

        boolean goon=true;
        char gg='\0';
        int ss=0;
        char oldg='\0';
        int cg=0,ug=0;
        int olds=0;
        while(empl!=null && !empl.equals(""))
        {
            try
            {
                basicInfoData=basicInfo.get(empl);
                if(basicInfoData==null)
                    return;
                // Each member on the chain gets a score row worth 70 points per unit sold, so
                // num=3 adds 210.
                score.insert(empl,num*70,date);
                double d=0;
                cg=ug;
                ug=gg=basicInfoData.grade;

                ss=basicInfoData.score;
                ss+=num*70;

                // Letters compare as chars, so a larger letter is a lower grade. An equal grade
                // extends the streak.
                if(gg==oldg)
                    ++c;
                else
                {
                    // An upline with a lower grade than the member below it is skipped for the
                    // bonus, but it is still credited with score.
                    if(gg>oldg && oldGrade!='\0' && !first)
                    {
                        // oldg is left unchanged here, so the next member up is still compared
                        // against the last paid grade.
                        basicInfo.modifyScore(basicInfoData.id,ss);
                        empl=basicInfoData.up;
                        continue;
                    }
                    else
                        c=0;
                }
                String stype=first?type[0]:type[1];
                // Differential bonus for a new grade run. The rate is this member's BONUS entry
                // minus that of the previous paid grade, applied to total times 0.84482759, less
                // any pending yc. Example: a seller graded 'E' with oldg unset gets
                // total*0.84482759*BONUS[4]. A negative result is clamped to 0.
                if(gg<='E' && c==0)
                {
                    d=total*0.84482759*(BONUS[gg-'A']-(oldg=='\0'?0:BONUS[oldg-'A']))-yc;
                    if(yc!=0) yc=0;
                    if(d<0) d=0;
                }
                else
                if(c==1 && gg=='C')
                {
                    // The second C in a row gets a fixed bonusC amount, which is also kept in yc
                    // so that the differential above deducts it.
                    d=yc=bonusC[c-1];
                    stype=type[2];
                }
                else
                if(c>0 && c<=2 && gg=='B')
                {
                    // The second and third B in a row get a bonusB rate on the scaled total.
                    d=total*0.84482759*bonusB[c-1];
                    stype=type[2];
                }
                // The second to fourth A in a row get fixed bonusA amounts. This is a separate if,
                // but its c>0 test keeps it from overlapping the c==0 differential case.
                if(c>0 && c<=3 && gg=='A')
                {
                    d=bonusA[c-1];
                    stype=type[2];
                }
                if(d>0)
                {
                    // Rounds to cents: 12.345 becomes 1234.5, rounds to 1235, then 12.35. A zero
                    // bonus writes no row.
                    d*=100;
                    d=Math.round(d);
                    d/=100;
                    bonus.insert(empl,d,employeeID,productID,stype,date);
                }

                char gr=basicInfoData.grade;
                refresh=false;
                // Promotion from the new score: 300 lifts E to D, and 1000 lifts D or E to C. A
                // blank grade '\0' compares below 'D', so it only becomes 'E'. Example: an E
                // member with score 250 who sells 1 unit reaches 320 and becomes D. Only a changed
                // grade is written, but the score is written every time.
                if(ss>=300 && gr>'D')
                {
                    refresh=true;
                    gr='D';
                }
                if(ss>=1000 && gr>'C')
                {
                    refresh=true;
                    gr='C';
                }
                if(gr=='\0')
                {
                    refresh=true;
                    gr='E';
                }
                if(refresh)
                    basicInfo.modifyGrade(basicInfoData.id,gr);
                basicInfo.modifyScore(basicInfoData.id,ss);
                // Both fields record the grade just processed, for comparison at the next level.
                oldGrade=gg;
                oldg=gg;
                olds=basicInfoData.score;
            }
            catch(SQLException e)
            {
                ((DSView)viewList.get(0)).processModelChange(e);
                return;
            }
            first=false;
            empl=basicInfoData.up;

        }

        ((DSView)viewList.get(0)).processModelChange(basicInfoData);
    }

    /**
     * Stamps empl as the A or B upline, according to g, on each descendant of child. It recurses
     * down every branch until it meets a member who already holds that grade, and that member's
     * subtree is left alone. Any g other than 'A' or 'B' changes nothing. The owner's name is
     * looked up again for each stamped member.
     */
    public void changeArch(char g,String child,String empl)
    {
        try
        {
            BasicInfoData[] children=basicInfo.getChildren(child);
            for(int i=0;i<children.length;i++)
            {
                if(children[i].grade!='A' && g=='A')
                {
                   arch.modifyA(children[i].id,empl,basicInfo.get(empl).name);
                   changeArch(g,children[i].id,empl);
                }
                else if(children[i].grade!='B' && g=='B')
                {
                    arch.modifyB(children[i].id,empl,basicInfo.get(empl).name);
                    changeArch(g,children[i].id,empl);
                }
            }
        }
        catch(SQLException e)
        {
           ((DSView)viewList.get(0)).processModelChange(e);

        }
    }
    /**
     * Fills an ArchInfo for toPerson. up[0..2] take the three nearest uplines of any grade, up[3]
     * the nearest B and up[4] the nearest A, and the member itself fills its own B or A slot.
     * Returns null for a null or empty id, an unknown member or an SQLException.
     */
    public ArchInfo computeArch(String toPerson)
    {
        ArchInfo archInfo=new ArchInfo();

        if(toPerson==null || toPerson.equals("")) return null;
        try
        {
            BasicInfoData bData= basicInfo.get(toPerson);
            if(bData==null) return null;
            // Slots start as empty strings, so the equals("") checks below can tell which slots
            // are unfilled.
            for(int j=1;j<=5;j++)
                archInfo.up[j-1]=archInfo.upname[j-1]="";

            archInfo.employeeID=bData.id;
            archInfo.name=bData.name;

            if(bData.grade=='B')
            {
                archInfo.up[3]=bData.id;
                archInfo.upname[3]=bData.name;
            }
            if(bData.grade=='A')
            {
                archInfo.up[4]=bData.id;
                archInfo.upname[4]=bData.name;
            }

            boolean end=false;
            // j only advances once a level is filled; unmatched uplines are skipped
            int j=1;
            // After three levels the loop keeps climbing until a B fills up[3]. It then continues
            // only while up[4] still lacks an A. A missing upline ends it.
            while(j<=4 || (j==5 && archInfo.up[4].equals("")))
            {

                bData=basicInfo.get(bData.up);
                if(bData==null) break;

                // The first three levels take any upline; level 4 takes only A or B, and level 5
                // only A.
                if(j<=3 || (j==4 && bData.grade<='B') || (j==5 && bData.grade=='A'))
                {
                    if(j<=3)
                    {
                        archInfo.up[j-1]=bData.id;
                        archInfo.upname[j-1]=bData.name;
                        ++j;
                    }
                    else
                        if(j==4)
                    {
                        // At level 4 an A found before any B fills up[4] but leaves j at 4, so the
                        // search for a B goes on.
                        if(bData.grade=='B')
                        {

                            archInfo.up[3]=bData.id;
                            archInfo.upname[3]=bData.name;
                            ++j;
                        }
                        else if(archInfo.up[4].equals(""))
                        {
                            archInfo.up[4]=bData.id;
                            archInfo.upname[4]=bData.name;
                        }
                        continue;
                    }
                    else
                    {
                        archInfo.up[4]=bData.id;
                        archInfo.upname[4]=bData.name;
                        break;
                    }

                    // A B or A met within the first three levels also fills its own slot right
                    // away.
                    if(bData.grade=='B' && archInfo.up[3].equals(""))
                    {
                        archInfo.up[3]=bData.id;
                        archInfo.upname[3]=bData.name;
                    }

                    if(bData.grade=='A' && archInfo.up[4].equals(""))
                    {
                        archInfo.up[4]=bData.id;
                        archInfo.upname[4]=bData.name;
                    }



                    // If a B within the first three levels already filled up[3], the level-4
                    // search is skipped.
                    if(j==4 && !archInfo.up[3].equals(""))
                        ++j;
                }
            }
        }
        catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
            return null;
        }

        return archInfo;
    }

    /**
     * Rebuilds an arch row for every member by reusing insertIntoArch.
     */
    public void refreshArch()
    {
        BasicInfoData[] data=null;
        try
        {
            data=basicInfo.get();
        }
        catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }

        for(int i=0;i<data.length;i++)
            insertIntoArch(data[i].id);

    }

    public void deleteArch()
    {
        try
        {
            arch.delete();
        }
        catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
    }


    /**
     * Month-end job. It re-stamps arch uplines under each A or B member, snapshots every member's
     * grade and score into scoreByMonth, then deletes that month's score rows. An SQLException is
     * reported and stops the job. Otherwise the basic-info helper is rebuilt, and the view
     * receives the member array read at the start.
     */
    public void computeScoreAndGrade(int year,int month)
    {
        BasicInfoData[] basicInfoData=null;

        boolean updateArch=false;


        try
        {
            basicInfoData=basicInfo.get();
            if(basicInfoData==null) return;
            int s1=0,s=0;
            for(int i=0;i<basicInfoData.length;i++)
            {
                if(basicInfoData[i].grade=='A' || basicInfoData[i].grade=='B')
                    changeArch(basicInfoData[i].grade,basicInfoData[i].id,basicInfoData[i].id);

                scoreByMonth.insert(basicInfoData[i].id,year,month,basicInfoData[i].grade,basicInfoData[i].score);
            }
            score.delete(year,month);
        }
        catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
            return;
        }

        refreshBasicInfo();


        ((DSView)viewList.get(0)).processModelChange(basicInfoData);
        if(updateArch)
            ((DSView)viewList.get(0)).processModelChange(new ArchInfo());
    }
    public void refreshBasicInfo()
    {
        try
       {
            // Builds a fresh helper over the shared connection and sends it to the view.
            basicInfo=new BasicInfo(conn,stmt);
            ((DSView)viewList.get(0)).processModelChange(basicInfo);
       }
       catch(SQLException e)
       {
            ((DSView)viewList.get(0)).processModelChange(e);
       }
    }

    public void restore() throws SQLException
    {
        basicInfo.restore();
    }
    /**
     * Runs at most once per month: if salary rows already exist for that year and month, it
     * returns without notifying. Only members with a nonzero bonus total get a row. Tax is 20% of
     * the part above 800, so 1000 gives 40 tax and 960 net. The row stores the gross amount, the
     * month's score, the total score, the tax and the net amount.
     */
    public void computeSalary(int year,int month)
    {
        System.out.println(""+year+"-"+month);
        try
        {

            SalaryInfo[] salaryInfo=salary.get(year,month);
            if(salaryInfo!=null && salaryInfo.length>0) return;
            BasicInfoData[] basicInfoData=basicInfo.get();
            double sala=0;
            int monthsc=0,sc=0;


            for(int i=0;i<basicInfoData.length;i++)
            {
                sala=bonus.computeSalary(basicInfoData[i].id,year,month);
                sc=basicInfoData[i].score;
                monthsc=score.getScore(basicInfoData[i].id);
                if(sala!=0)
                {
                   double tax=sala>=800?(sala-800)*0.2:0;

                    salary.insert(year+"",month+"",
                    basicInfoData[i].id,basicInfoData[i].name,basicInfoData[i].grade,
                    basicInfoData[i].up,sala,monthsc,sc,tax,sala-tax,
                    " ");
                }
            }

        }
        catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
            return;
        }

        ((DSView)viewList.get(0)).processModelChange(new SalaryInfo());

    }
    /**
     * Like most getters here, this one sends an SQLException to the view and returns null, so
     * callers must allow for null.
     */
    public SalaryInfo[] getSalary(int year,int month)
    {
        try
        {
            return salary.get(year,month);
        }
        catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;
    }

	/**
	 * Unlike its overload, this method lets SQLException reach the caller.
	 */
	public SalaryInfo getSalaryInfo(String employeeID, int year, int month) throws SQLException
	{
		return salary.getOne(employeeID,year,month);
	}

	/**
	 * Catches any Exception, not only SQLException.
	 */
	public SalaryInfo[] getSalaryInfo(int year, int month)
	{
		try
		{
			return salary.get(year,month);
		}
		catch(Exception e)
		{
			((DSView)viewList.get(0)).processModelChange(e);
		}
		return null;
	}
    public BonusInfo[] getSalaryDetail(String employeeID, int year, int month)
    {
        try
        {
            return bonus.getBonus(employeeID,year,month);
        }
        catch(Exception e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;
    }

    /**
     * Closes the shared connection that every helper runs its queries on.
     */
    public void close()
    {
        try
        {
            conn.close();
        }
        catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
    }

    // 返回BasicInfoData表
    public BasicInfoData[] getBasicInfoData()
    {
        try
        {
           return basicInfo.get();
        }catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;
    }

    // 部分模糊查找BasicInfoData表
    public BasicInfoData[] getLike(String employeeLike, String nameLike)
    {
        try
        {
            return basicInfo.getLike(employeeLike, nameLike);
        }catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;
    }

    public BasicInfoData[] getChildren(String employeeID)
    {
        try
        {
            return basicInfo.getChildren(employeeID);
        }catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;
    }

    public BasicInfoData[] getB(String grade)
    {
        try
        {
            return basicInfo.getB(grade);
        }catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;
    }

    public SalaryInfo[] getSalaryByB(String employeeID, int year, int month) throws SQLException
    {
        return salary.get(employeeID,year,month);
    }

    public BasicInfoData getUp(String employeeID)
    {
        try
        {
            return basicInfo.getUp(employeeID);
        }catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;
    }

	public BasicInfoData get(String employeeID)
	{
		try
		{
			return basicInfo.get(employeeID);
		}
		catch(SQLException e)
		{
			((DSView)viewList.get(0)).processModelChange(e);
		}

		return null;
	}

    public BasicInfoData[] getName(String name)
    {
        try
        {
            return basicInfo.getName(name);
        }catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;
    }

    public ArchInfo[] getArch()
    {
        try
        {
            return arch.get();
        }catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;

    }

    public ArchInfo[] getArch(String B)
    {
        try
        {
            return arch.get(B);
        }catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;

    }
    public ProductInfo[] getProductInfo()
    {
        try
        {
            return product.get();
        }catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;
    }

    public ResultData[] getResultData()
    {
        try
        {
            return result.get();
        }catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;
    }

    public ResultData[] getResultData(int y ,int m)
    {
        try
        {
            return result.get(y ,m);
        }catch(SQLException e)
        {
            ((DSView)viewList.get(0)).processModelChange(e);
        }
        return null;
    }

	/**
	 * Creates every table helper other than user only after a successful login, so most model
	 * methods need verify to have returned true first. An SQLException gives false without
	 * notifying the view.
	 */
	public boolean verify(String userID,String pass)
	{
		boolean b=false;
		try
		{
			b=user.verify(userID,pass);
			if(b)
			{
				basicInfo=new BasicInfo(conn,stmt);
				scoreByMonth=new ScoreByMonth(conn,stmt);
				score=new Score(conn,stmt);
				result=new Result(conn,stmt);
				product=new Product(conn);
				salary=new Salary(conn,stmt);
				bonus=new Bonus(conn,stmt);
				arch=new Arch(conn,stmt);
			}
		}
		catch(SQLException e)
		{
			return false;
		}
		return b;
	}
    /**
     * Counts all descendants recursively: each child adds 1 plus its own count. Example: two
     * children, one of which has three descendants, give 5. A lookup error is reported through
     * getChildren and counts as 0.
     */
    public int getChildrenCount(String id)
    {
        BasicInfoData ddd[]=getChildren(id);
        if(ddd==null || ddd.length<=0)
            return 0;
        int sum=0;
        for(int i=0;i<ddd.length;i++)
        {
            sum+=getChildrenCount(ddd[i].id);
            sum++;
        }
        return sum;
    }

    public void modiBasicInfo(String id,char grade) throws SQLException
    {
        basicInfo.modifyGrade(id,grade);
    }
    public void modiBasicInfo(String id,int score) throws SQLException
    {
        basicInfo.modifyScore(id,score);
    }


    /**
     * Consistency pass over all members. It compares each stored score with 70 per descendant and
     * offers, through a dialog, to overwrite a mismatch. It then applies every promotion rule,
     * including the B and A rules that insertIntoResult does not apply.
     */
    public void integrate()
    {
        BasicInfoData data[]=getBasicInfoData();
        if(data==null || data.length<=0) return;
        int count=0;
        for(int i=0;i<data.length;i++)
        {
            count=getChildrenCount(data[i].id);
            // Progress output, with a line break after indices 0, 5, 10 and so on.
            System.out.print("--"+i+"  of "+data.length+"  "+data[i].id+";"+data[i].name);
            if(i%5==0) System.out.print("\n");
            // Only on OK are both the database and the in-memory copy corrected, so the rules
            // below use the corrected score. Cancel keeps the stored score.
            if(data[i].score!=count*70)
                if(JOptionPane.showConfirmDialog(null,data[i].id+":"+data[i].name+" 分数不一致: 分数"+data[i].score+",而"+(count)+"下线","注意",JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION)
                {
                    try
                    {
                        modiBasicInfo(data[i].id,count*70);
                    }
                    catch(SQLException e)
                    {
                        ((DSView)viewList.get(0)).processModelChange(e);
                    }
                    data[i].score=count*70;
                }
            int ss=data[i].score;
            try
            {
                int[] a=this.getBal(data[i].id);
                char gr=data[i].grade;
                boolean refresh=false;
                if(ss>=300 && gr>'D')
                {
                    refresh=true;
                    gr='D';
                }
                if(ss>=1000 && gr>'C')
                {
                    refresh=true;
                    gr='C';
                }


                // B needs a score of 6500 and at least two legs at C or better, which is a[2] from
                // getBal.
                if(ss>=6500 && a[2]>=2 && gr>'B')
                {
                    refresh=true;
                    gr='B';
                }

                // For A, a higher score needs fewer legs at B or better: 77000 with 2, 51600 with
                // 3, or 39300 with 4. Example: a score of 52000 with a[1]=3 qualifies.
                if(gr>'A' && ((ss>=77000 && a[1]>=2) ||(ss>=51600 && a[1]>=3) || (ss>=39300 && a[1]>=4)))
                {
                    refresh=true;
                    gr='A';
                }
                if(gr=='\0')
                {
                    refresh=true;
                    gr='E';
                }
                if(refresh)
                    modiBasicInfo(data[i].id,gr);
            }
            catch(SQLException e)
            {
                ((DSView)viewList.get(0)).processModelChange(e);
            }
        }
    } //integrate
}
