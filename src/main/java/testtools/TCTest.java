package testtools;

import java.text.SimpleDateFormat;
import java.util.Date;

/** This class is the base class for all tests run using the TCAF
 * Classes must extend TCTest and implement:
 *    runTest(int, String[]);
 *    setup();
 *    cleanup();
 */




public abstract class TCTest extends java.applet.Applet
{

   // declare protected variables for the total number of variations passed and failed respectively;  
   protected long passCount = 0;
   protected long failCount = 0;
   protected long totalVariations = 0;

   /**
    * Stays NOT_SET until testOutStatus runs; after that it holds one of PASSED, FAILED or FAILURE.
    */
   private String finalStatus = "NOT_SET";

   // Used by the reporting methods
   private long dotdashCount = 0;
   
   // should be able to set totalVariations = 0 in the setup invocation to disable end of test checking.

   /** runTest is the main method which is invoked.
 */
   public abstract void runTest(int argc, String[] argv) throws java.rmi.RemoteException, javax.ejb.CreateException;
   /** setup is called once before runTest.
 */
   public abstract void setup() throws java.lang.Exception, java.rmi.RemoteException;
   /** cleanup is called once after runTest.
 */
   public abstract void cleanup() throws java.lang.Exception, java.rmi.RemoteException;


   // NL and FS is set for platform
   protected String NL = System.getProperty("line.separator");
   protected String FS = System.getProperty("file.separator");


   // Methods used by the testcase to print information
   public final void testOutBegin() {
      printMsg("BEGIN:  " + getClass().getName());
   }

   public final void testOutEnd() {
      printMsg("END:  " + getClass().getName() + NL);
   }

   public void testOutInfo(String infoName, String infoString) {
      String localmsg = "   INFO:  " + infoName + ":  " + infoString;
      printMsg(localmsg);
   }

   public void testOutInfo(String infoString) {
      String localmsg = "   INFO:  " + infoString;
      printMsg(localmsg);
   }

   public void testOutWarn(String warnName, String warnString) {
      String localmsg = "   WARNING:  " + warnName + " : " + warnString;
      printMsg(localmsg);
   }

   public void testOutWarn(String warnString) {
      String localmsg = "   WARNING:   " + warnString;
      printMsg(localmsg);
   }

   public void testOutAttempt(String attemptName, String attemptString) {
      String localmsg = NL + "ATTEMPTING:  " + attemptName + ":  " + attemptString;
      printMsg(localmsg);
   }

   public void testOutAttempt(String attemptString) {
      String localmsg = NL + "ATTEMPTING:  " + attemptString;
      printMsg(localmsg);
   }

   /**
    * Counts one failure. hashOut runs before dotdashCount is raised, so it sees how many results
    * were already marked. The 11th result is preceded by a bar, and the 81st by a bar and a line
    * break. The dash goes to System.out, while the message goes to TCDriver.pw.
    */
   public void testOutFail(String failName, String failString) {
      String localmsg = "FAIL:  " + failName + " : " + failString;

      // report fails
      hashOut();
      failCount++;
      dotdashCount++;
      printMsg(localmsg);
      System.out.print(DASH);
   }

   public void testOutFail(String failString) {
      String localmsg = "FAIL:  " + failString;

      // report fails
      hashOut();
      failCount++;
      dotdashCount++;
      printMsg(localmsg);
      System.out.print(DASH);
   }

   /**
    * Counts one pass, with the same order and bar rules as testOutFail.
    */
   public void testOutPass(String passName, String passString) {
      String localmsg = "PASS:  " + passName + ": " + passString;

      // report passes
      hashOut();
      passCount++;
      dotdashCount++;
      printMsg(localmsg);
      System.out.print(DOT);
   }

   public void testOutPass(String passString) {
      String localmsg = "PASS:  " + passString;

      // report passes
      hashOut();
      passCount++;
      dotdashCount++;
      printMsg(localmsg);
      System.out.print(DOT);
   }

   /**
    * The exception text is logged twice: once with the INFO prefix and once bare.
    */
   public void testOutException(java.lang.Throwable t) {
      String excString = "EXCEPTION:  " + t.toString() + NL;

      // Print the exception to log
      testOutInfo(excString);

      // Print the message
      printMsg(excString);      

      // Print it to screen
      System.out.print(NL + excString);
      // Each call above goes through printMsg, which creates TCDriver.pw when it is null, so the
      // stack trace below has a writer.
      testOutInfo(NL);

      // Print the StackTrace
      t.printStackTrace(TCDriver.pw);
      TCDriver.pw.flush();
      t.printStackTrace();
      System.out.print(NL);
   }

   /**
    * Rules for the verdict. With 3 expected and 2 run, the result is FAILURE. With 3 expected and
    * 0 run, there is no mismatch check, and the result is FAILED because nothing ran. With 0
    * expected and 5 passes, the count check is skipped and the result is PASSED. Any failed
    * variation gives FAILED. The writer is closed and nulled at the end, so a later printMsg opens
    * a new one on System.out.
    */
   public final void testOutStatus() {
      // Only variations reported through testOutPass or testOutFail are counted.
      long totalv = passCount + failCount;

      // A null writer is reported and replaced by printMsg, as every other output call does.
      if (TCDriver.pw == null) {
         printMsg("testOutStatus:  TCDriver.pw is NULL");
      }

      // print out the variations
      TCDriver.pw.println(" ");
      TCDriver.pw.flush();

      TCDriver.pw.println("   Variations passed:  " + passCount);
      TCDriver.pw.flush();

      TCDriver.pw.println("   Variations failed:  " + failCount);
      TCDriver.pw.flush();

      TCDriver.pw.println("      Variations run:  " + totalv);
      TCDriver.pw.flush();

      TCDriver.pw.println("Total Variations Exp:  " + totalVariations);
      TCDriver.pw.flush();

      TCDriver.pw.println(" ");
      TCDriver.pw.flush();

      // See if the variations run equal the variations expected
      if ((totalVariations != 0) && (totalVariations != totalv) && (totalv > 0)) {
         // testcase failed, variations run and expected mismatched
         finalStatus = FAILURE;

         TCDriver.pw.println("   TESTCASE FAILURE:  " + totalv + " variations ran but " + totalVariations + " should have run");
         TCDriver.pw.flush();
         TCDriver.pw.println("   Testcase FAILED");
         TCDriver.pw.flush();
         TCDriver.pw.flush();

         TCDriver.pw.flush();
         TCDriver.pw.close();

         TCDriver.pw = null;
         // This early return skips the start and end dates, which only appear on the PASSED and
         // FAILED paths.
         return;
      } else {
         // testcase did not fail as a result of variation mismatch.  check the pass count
         if ((failCount == 0) && (totalv != 0)) {
            // testcase passed, no variations failed and at least 1 variation ran
            // this is the normal code path when all expected variations run and pass
            finalStatus = PASSED;

            TCDriver.pw.println("   Testcase PASSED");
            TCDriver.pw.flush();
         } else {
            // testcase failed, at least one variation failed or none ran
            finalStatus = FAILED;

            TCDriver.pw.println("   Testcase FAILED");
            TCDriver.pw.flush();
         }
      }

      // print out some carriage returns
      TCDriver.pw.println(" ");
      TCDriver.pw.flush();
      TCDriver.pw.println(" ");
      TCDriver.pw.flush();

      // print out the date and time
      String ds = "";
      
      // The start and end strings stay null unless setStartDateString or setEndDateString were
      // called.
      ds = (sDateString == null)? "          Date Start:  Not Available" : "          Date Start:  " + sDateString;
      
      TCDriver.pw.println(ds);
      TCDriver.pw.flush();

      ds = (eDateString == null)? "            Date End:  Not Available" : "            Date End:  " + eDateString;
      
      TCDriver.pw.println(ds);
      TCDriver.pw.flush();
      TCDriver.pw.flush();

      // Close the PrintWriter
      TCDriver.pw.close();

      TCDriver.pw = null;
   }

   // Print a bar every 10 results and a line break every 80
   private final void hashOut() {

      // The zero case must come first, because 0 is a multiple of both 80 and 10 and would
      // otherwise put a bar before the first result. The 80 test must precede the 10 test, since
      // every multiple of 80 is also a multiple of 10. Without that order, no line break would
      // ever be printed.
      if (dotdashCount == 0) {
         ;
      } else if (dotdashCount % 80 == 0) {
         System.out.print(BAR);
         System.out.println();
      } else if (dotdashCount % 10 == 0) {
         System.out.print(BAR);
      }

      return;
   }

   /** getTotalPassed() returns the total passes counted up to the time the method is called
Can be invoked anytime during the execution of runTest or setup 
 */
   public final long getTotalPassed() {
      return passCount;
   }

   /** getTotalFailed() returns the total failures counted up to the time the method is called
Can be invoked anytime during the execution of runTest or setup 
 */
   public final long getTotalFailed() {
      return failCount;
   }

   /** getTotalVariations() returns the total variations expected.  If set to 0
then no end of test checking will be performed 
 */
   public final long getTotalVariations() {
      return totalVariations;
   }

   /** getFinalStatus() returns the end state of the test. 
<br>States are:<br>
NOT_SET<br>
PASSED<br>
FAILED<br>
FAILURE
 */
   public final String getFinalStatus() {
      return finalStatus;
   }


   protected void printMsg(String msg)
   {
      // The recursive call below runs only once, because pw is non-null by then.
      if (TCDriver.pw==null)
      {
         TCDriver.pw=new java.io.PrintWriter(TCDriver.console());
         printMsg("TCDriver.pw is NULL");
      }

      // The static TCDriver.TIMESTAMP decides this, not the TIMESTAMP field declared in this
      // class.
      if (TCDriver.TIMESTAMP)
         TCDriver.pw.println(getTimeStamp() + msg);
      else
         TCDriver.pw.println(msg);
          
      TCDriver.pw.flush();
   }
   
   public void setStartDateString(String dateString) {
       sDateString=dateString;
   }
   
   public void setEndDateString(String dateString) {
       eDateString=dateString;
   }
   
   protected String sDateString=null;     // Start time for test
   protected String eDateString=null;     // endTime for test
   
   /**
    * The pattern gives a two-digit year, hours 1 to 24 (kk), milliseconds and the time zone.
    */
   private SimpleDateFormat dateFormatter = new SimpleDateFormat("yy.MM.dd kk:mm:ss:SSS z");

   protected boolean TIMESTAMP=false;
   
   private String getTimeStamp() {
       StringBuffer tbuff=new StringBuffer();
       
       tbuff.append("[");
       tbuff.append(dateFormatter.format(new Date()));
       tbuff.append("] ");

       return tbuff.toString();
   }

   public String convertBooleanToString(boolean toBeStringified)
   {
      Boolean theBoolean = new Boolean(toBeStringified);
      return theBoolean.toString();
   }
   // state variables for reporting 
   private char DOT = '.';
   private char DASH = '-';
   private char BAR = '|';

   private String PASSED = "PASSED";
   private String FAILED = "FAILED";
   private String FAILURE = "FAILURE";
}
