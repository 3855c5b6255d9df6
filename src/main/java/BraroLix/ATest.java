/*
 * Logs each setup, run and cleanup step through the inherited reporting methods and records one
 * passing variation.
 */
package BraroLix;

public class ATest extends testtools.TCTest {
   private static final long serialVersionUID = -2982967545560103679L;
    
   public void runTest(int argc, String[] argv)
   {
      testOutInfo("Made it to runTest.");
      testOutPass("Done");
   }

   public void setup()
   {
      // Must equal the single pass reported in runTest, or testOutStatus reports a count mismatch.
      totalVariations=1;
      testOutInfo("Made it to setup.");
   }

   public void cleanup()
   {
      testOutInfo("Made it to cleanup.");
   }
}
