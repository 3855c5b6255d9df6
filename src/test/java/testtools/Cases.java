/*
 * Small TCTest subclasses that the driver tests run through TCDriver, one for each verdict rule or
 * error path. Base supplies empty setup, runTest and cleanup, so each case overrides only the step
 * it exercises.
 */
package testtools;

import testtools.exception.TCTestException;

/** Small test cases, one a rule of TCTest's verdict, that the tests run through TCDriver. */
public class Cases
{
   public abstract static class Base extends TCTest
   {
      public void setup() throws Exception { }
      public void runTest(int argc, String[] argv) throws java.rmi.RemoteException { }
      public void cleanup() { }
   }

   public static class FailOne extends Base
   {
      public void setup() { totalVariations = 2; }
      public void runTest(int argc, String[] argv) { testOutPass("one"); testOutFail("two"); }
   }

   public static class NoneRun extends Base
   {
      public void setup() { totalVariations = 3; }
   }

   public static class Short extends Base
   {
      /**
       * Three variations are expected but only two passes are reported, which TCDriverTest expects
       * to be logged as a TESTCASE FAILURE.
       */
      public void setup() { totalVariations = 3; }
      public void runTest(int argc, String[] argv) { testOutPass("one"); testOutPass("two"); }
   }

   public static class Throws extends Base
   {
      public void runTest(int argc, String[] argv) throws java.rmi.RemoteException
      {
         throw new java.rmi.RemoteException("boom");
      }
      public void cleanup() { testOutInfo("cleanup ran"); }
   }

   public static class StatusTwice extends Base
   {
      public void runTest(int argc, String[] argv) { testOutPass("one"); testOutStatus(); testOutStatus(); }
   }

   public static class Structured extends Base
   {
      public void setup() throws Exception
      {
         // The bundle key and its parameter go into DistributedExceptionInfo, so the log shows the
         // formatted bundle text instead of "plain text".
         throw new TCTestException("plain text", "missing.input", new Object[] {"in.txt"}, "testtools.messages");
      }
   }
}
