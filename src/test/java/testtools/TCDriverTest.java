/*
 * Runs TCDriver in child JVMs and checks its console output, log files and exit codes. A
 * class-level setup runs one -F runlist into a shared logs folder that several tests read, while
 * the other tests get a fresh folder each. The tests cover single runs, runlist parsing, the
 * verdict rules of Cases, exception logging, properties files, the -report HTML, error exits,
 * -debug and concurrent -C mode.
 */
package testtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TCDriverTest
{
   @ClassRule public static TemporaryFolder shared = new TemporaryFolder();
   /**
    * shared lasts for the whole class and holds the runlist's logs, while tmp is new for each
    * test, so per-test files cannot collide.
    */
   @Rule public TemporaryFolder tmp = new TemporaryFolder();

   static File logs;
   static ChildJava runlist;

   /** One -F run of a runlist that holds every sample case, comments and odd lines. */
   @BeforeClass
   public static void runSampleRunlist() throws Exception
   {
      logs = shared.newFolder("logs");
      // One run covers every parsing rule the later tests check: comment lines starting with # and
      // !, an empty line, a line of spaces, a class that cannot be loaded, and a test with an
      // argument.
      File rl = ChildJava.write(new File(shared.getRoot(), "cases.runlist"),
         "# a comment\n! another\n\ntesttools.Cases$StatusTwice\ntesttools.Cases$FailOne\ntesttools.Cases$NoneRun\nno.such.Test\n"
         + "testtools.Cases$Short\ntesttools.Cases$Throws\ntesttools.Cases$Structured\n   \nBraroLix.BTest P1\n");
      runlist = new ChildJava(shared.getRoot(), "testtools.TCDriver", "-tcOutDir", "logs", "-F", rl.getPath());
   }

   static String log(File dir, String test) throws Exception
   {
      return ChildJava.read(new File(dir, test + ".log"));
   }

   @Test
   public void singleTest() throws Exception
   {
      File dir = tmp.getRoot();
      new ChildJava(dir, "testtools.TCDriver", "BraroLix.ATest", "-tcOutDir", ".");
      String a = log(dir, "BraroLix.ATest");
      // ATest runs and passes one variation. The block matches the log's right-aligned counter
      // labels exactly, spaces included.
      assertTrue(a, a.contains("   Variations passed:  1\n   Variations failed:  0\n      Variations run:  1\nTotal Variations Exp:  1"));
      // Every Date line is stripped, so the verdict can be checked as the last line of the log.
      assertTrue(a, a.trim().replaceAll("\\s*Date .*", "").endsWith("Testcase PASSED"));

      // Here the output directory comes as a system property instead of an option, and words after
      // the class name reach the test as argv, with the class name at argv[0].
      ChildJava b = new ChildJava(dir, "-DtcOutDir=.", "testtools.TCDriver", "BraroLix.BTest", "P1", "P2");
      assertTrue(b.out, b.out.contains("argv[0]:  BraroLix.BTest\nargv[1]:  P1\nargv[2]:  P2\n"));
      assertTrue(log(dir, "BraroLix.BTest").contains("Testcase PASSED"));
   }

   @Test
   public void runlistSkipsCommentsAndGoesOnPastAMissingClass() throws Exception
   {
      // A class that cannot be loaded fails only its own entry; Short, which comes later, still
      // gets a log.
      assertTrue(runlist.out, runlist.out.contains("Class: no.such.Test -- Class Not found: no.such.Test\nFAILED - Class file not found."));
      assertFalse(runlist.out, runlist.out.contains("Class: #") || runlist.out.contains("Class: !"));
      assertTrue(new File(logs, "testtools.Cases$Short.log").isFile());
   }

   @Test
   public void runlistSkipsALineOfSpaces() throws Exception
   {
      // The line of spaces sits just before BTest, so BTest's passing log shows that reading went
      // on past it.
      assertFalse(runlist.out, runlist.out.contains("Unexpected Exception while reading RunList"));
      assertTrue(log(logs, "BraroLix.BTest").contains("Testcase PASSED"));
   }

   @Test
   public void verdictRules() throws Exception
   {
      String failOne = log(logs, "testtools.Cases$FailOne");
      assertTrue(failOne, failOne.contains("Variations failed:  1") && failOne.contains("   Testcase FAILED"));
      String noneRun = log(logs, "testtools.Cases$NoneRun");
      // A test that runs none of its 3 variations is an ordinary FAILED, not a TESTCASE FAILURE;
      // that line belongs to Short, which ran 2 of 3.
      assertTrue(noneRun, noneRun.contains("Variations run:  0") && noneRun.contains("   Testcase FAILED"));
      assertFalse(noneRun, noneRun.contains("TESTCASE FAILURE"));
      String shortRun = log(logs, "testtools.Cases$Short");
      assertTrue(shortRun, shortRun.contains("   TESTCASE FAILURE:  2 variations ran but 3 should have run"));
      assertFalse(shortRun, shortRun.contains("Date Start"));
   }

   @Test
   public void statusCalledTwiceByTheTestItself() throws Exception
   {
      // StatusTwice calls testOutStatus itself twice, and the run must show no
      // NullPointerException from that.
      assertFalse(runlist.out, runlist.out.contains("NullPointerException"));
   }

   @Test
   public void exceptionFromRunTestIsLoggedAndCleanupRuns() throws Exception
   {
      String t = log(logs, "testtools.Cases$Throws");
      // The stack trace is logged, the failure is charged to the test class, and cleanup still
      // runs after runTest threw.
      assertTrue(t, t.contains("EXCEPTION:  java.rmi.RemoteException: boom"));
      assertTrue(t, t.contains("at testtools.Cases$Throws.runTest"));
      assertTrue(t, t.contains("FAIL:  testtools.Cases$Throws: Unexpected Exception"));
      assertTrue(t, t.contains("INFO:  cleanup ran"));
   }

   @Test
   public void structuredExceptionMessageReachesTheLog() throws Exception
   {
      String s = log(logs, "testtools.Cases$Structured");
      // The exception's message in the log is the formatted bundle text, not the plain text given
      // to the constructor.
      assertTrue(s, s.contains("EXCEPTION:  testtools.exception.TCTestException: Input file in.txt was not found"));
   }

   @Test
   public void propertiesFile() throws Exception
   {
      File dir = tmp.getRoot();
      ChildJava.write(new File(dir, "a.runlist"), "BraroLix.ATest\n");
      // The mode=-F and runlist keys take the place of the -F option. With timestamp=yes a number
      // is added to the log name, and with logTime=yes each log line gets a bracketed prefix.
      ChildJava.write(new File(dir, "run.props"), "tcOutDir=.\nrunlist=a.runlist\nmode=-F\nlogTime=yes\ntimestamp=yes\n");
      new ChildJava(dir, "testtools.TCDriver", "-P", "run.props");
      String[] stamped = dir.list((d, name) -> name.matches("BraroLix\\.ATest\\.\\d+\\.log"));
      assertEquals(1, stamped.length);
      String a = ChildJava.read(new File(dir, stamped[0]));
      assertTrue(a, a.startsWith("[") && a.contains("] PASS:  Done"));

      // A runlist without a mode is rejected, and environment setup fails.
      ChildJava.write(new File(dir, "nomode.props"), "tcOutDir=.\nrunlist=a.runlist\n");
      ChildJava c = new ChildJava(dir, "testtools.TCDriver", "-P", "nomode.props");
      assertTrue(c.out, c.out.contains("ERROR:  There is a problem with either the mode or the runList"));
      assertTrue(c.out, c.out.contains("setupEnvironment failed."));
   }

   @Test
   public void reportIsSavedWhereItSays() throws Exception
   {
      File dir = tmp.getRoot();
      tmp.newFolder("logs");
      ChildJava r = new ChildJava(dir, "-DtcOutDir=logs", "testtools.TCDriver", "BraroLix.ATest", "-report");
      // The report path is read from the "Your report is saved as" console line, so the test
      // assumes no file name.
      String saved = r.out.replaceAll("(?s).*Your report is saved as (\\S+).*", "$1");
      File report = new File(dir, saved);
      assertTrue(r.out, report.isFile());
      String html = ChildJava.read(report);
      assertTrue(html, html.contains("<a href=BraroLix.ATest.log>BraroLix.ATest</a>"));
      assertTrue(html, html.contains("<td><b>TOTAL</b></td>"));
   }

   @Test
   public void errorExits() throws Exception
   {
      File dir = tmp.getRoot();
      ChildJava usage = new ChildJava(dir, "testtools.TCDriver");
      // Running with no arguments prints usage and exits with 255; each bad path below also exits
      // with 255 and a message naming that path.
      assertEquals(255, usage.exit);
      assertTrue(usage.out, usage.out.contains("USAGE: java [-D<EnvVars>] testtools.TCDriver"));
      String[][] bad = { {"-tcOutDir", "nodir", "Directory [nodir] does not exist."},
                         {"-F", "no.runlist", "Runlist [no.runlist] does not exist."},
                         {"-P", "no.props", "Properties file [no.props] does not exist."} };
      for (String[] b : bad) {
         ChildJava c = new ChildJava(dir, "testtools.TCDriver", "BraroLix.ATest", b[0], b[1]);
         assertEquals(c.out, 255, c.exit);
         assertTrue(c.out, c.out.contains(b[2]));
      }
   }

   @Test
   public void debugKeepsTheConsoleForLaterTests() throws Exception
   {
      File dir = tmp.getRoot();
      File rl = ChildJava.write(new File(dir, "two.runlist"), "BraroLix.ATest\nBraroLix.BTest\n");
      // With -debug the second test still writes to the console, as BTest's "is running" and END
      // lines show.
      ChildJava d = new ChildJava(dir, "testtools.TCDriver", "-debug", "-tcOutDir", ".", "-F", rl.getPath());
      assertTrue(d.out, d.out.contains("Class: BraroLix.BTest -- is running."));
      assertTrue(d.out, d.out.contains("END:  BraroLix.BTest"));
   }

   @Test
   public void concurrentModeStartsEachTestThroughTheShell() throws Exception
   {
      File dir = tmp.getRoot();
      File rl = ChildJava.write(new File(dir, "c.runlist"), "BraroLix.ATest\n   \nBraroLix.BTest X Y\n");
      // -C does not wait for its tests, so the loop polls up to 600 times at 100 ms, about a
      // minute. It stops once the timestamped logs hold two Testcase PASSED lines followed by
      // argv[2] from BTest's console log, which is appended last.
      ChildJava c = new ChildJava(dir, "testtools.TCDriver", "-tcOutDir", ".", "-C", rl.getPath());
      assertFalse(c.out, c.out.contains("Class file not found"));
      String[] logs = {};
      String done = "";
      for (int i = 0; i < 600 && !done.matches("(?s)(.*Testcase PASSED){2}.*argv\\[2\\].*"); i++) {
         Thread.sleep(100);
         logs = dir.list((d, name) -> name.matches("BraroLix\\.[AB]Test\\.\\d+\\.log"));
         done = "";
         for (String name : logs) {
            done += ChildJava.read(new File(dir, name));
         }
         File bConsole = new File(dir, "BraroLix.BTest2.sh.log");
         done += bConsole.isFile() ? ChildJava.read(bConsole) : "";
      }
      // Exactly two timestamped logs are written. The console logs are numbered 1 and 2, so the
      // line of spaces takes no number.
      assertEquals(c.out, 2, logs.length);
      assertTrue(new File(dir, "BraroLix.ATest1.sh.log").isFile());
      String b = ChildJava.read(new File(dir, "BraroLix.BTest2.sh.log"));
      assertTrue(b, b.contains("argv[1]:  X\nargv[2]:  Y\n"));
      // X and Y arrive as separate arguments, and no '>' or '&' appears in BTest's console log.
      assertFalse(b, b.contains(">") || b.contains("&"));
   }
}
