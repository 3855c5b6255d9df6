/*
 * Logs each lifecycle step, prints the first argc entries of argv to standard output, then records
 * one passing variation.
 */
package BraroLix;

public class BTest extends testtools.TCTest {
   private static final long serialVersionUID = 5932970111379055778L;
    
   public void runTest(int argc, String[] argv)
   {
      testOutInfo("Made it to runTest.");
      System.out.println();
      // Bounded by argc rather than argv.length, so argc must not exceed the array length.
      for (int i=0; i<argc; i++)
      {
         System.out.println("argv["+i+"]:  "+argv[i]);
      }
      System.out.println();
      testOutPass("Done");
   }

   public void setup()
   {
      // Matches the one testOutPass call in runTest.
      totalVariations=1;
      testOutInfo("Made it to setup.");
   }

   public void cleanup()
   {
      testOutInfo("Made it to cleanup.");
   }
}
