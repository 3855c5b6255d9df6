/*
 * Checks the HTML status report that ReportTCStatus builds from TCDriver logs. A class-level setup
 * runs one runlist through TCDriver in a child JVM to fill a shared logs folder. Each test then
 * runs ReportTCStatus over that folder with different options and inspects the HTML text: row
 * order and totals, verdict colours, and a runlist-driven report that includes a test with no log.
 */
package testtools;

import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportTCStatusTest
{
   @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();

   static File logs;

   /** Logs of a passing test, a failed variation and a short run, written by TCDriver. */
   @BeforeClass
   public static void writeLogs() throws Exception
   {
      logs = tmp.newFolder("logs");
      // The three logs are Short (2 passed of 3 expected), ATest (1 of 1) and FailOne (1 passed, 1
      // failed of 2), and every later total is derived from these.
      File rl = ChildJava.write(tmp.newFile("r.runlist"), "testtools.Cases$Short\nBraroLix.ATest\ntesttools.Cases$FailOne\n");
      new ChildJava(tmp.getRoot(), "testtools.TCDriver", "-tcOutDir", "logs", "-F", rl.getPath());
   }

   static String row(String html, String test)
   {
      // Cuts the page down to the one table row whose link is test.log. The name is quoted because
      // it holds '.' and '$', which are regex metacharacters. With (?s), the lazy .*? stops at
      // that row's first </tr>. If no row matches, replaceAll hands back the whole page unchanged.
      return html.replaceAll("(?s).*(<tr><td><a href=" + java.util.regex.Pattern.quote(test) + ".log>.*?</tr>).*", "$1");
   }

   @Test
   public void logdirRowsAreSortedAndTotalled() throws Exception
   {
      new ChildJava(tmp.getRoot(), "testtools.ReportTCStatus", "-logdir", "logs");
      String html = ChildJava.read(new File(logs, "output.html"));
      // Rows must come in alphabetical order of test name (BraroLix before testtools, FailOne
      // before Short), not in runlist order.
      int a = html.indexOf(">BraroLix.ATest<"), f = html.indexOf(">testtools.Cases$FailOne<"), s = html.indexOf(">testtools.Cases$Short<");
      assertTrue(html, 0 < a && a < f && f < s);
      // TOTAL sums the three logs: passed 2+1+1=4, failed 0+0+1=1, run 2+1+2=5, expected 3+1+2=6,
      // with the expected total in the same violet as Short's short-run count.
      assertTrue(html, html.contains("<td><b>TOTAL</b></td><td><b><center>4</center></b></td><td><b><center>1</center></b></td>"
                                     + "<td><b><center>5</center></b></td><td><b><center><font color=F000F0>6</center>"));
   }

   @Test
   public void failureIsVioletAndFailedIsRed() throws Exception
   {
      new ChildJava(tmp.getRoot(), "testtools.ReportTCStatus", "-logdir", "logs", "-htmlname", "status.html");
      String html = ChildJava.read(new File(logs, "status.html"));
      String shortRow = row(html, "testtools.Cases$Short");
      assertTrue(shortRow, shortRow.contains("<font color=F000F0><b>FAILURE</b>"));
      assertTrue(shortRow, shortRow.contains("<font color=F000F0>3</center>"));
      String failRow = row(html, "testtools.Cases$FailOne");
      assertTrue(failRow, failRow.contains("<font color=FF0000><b>FAILED</b>"));
   }

   @Test
   public void runlistReportsMissingLogsWithExpectedFromSource() throws Exception
   {
      // The runlist starts with a # comment and names mytests.Commented, which has no log, with an
      // argument.
      File rl = ChildJava.write(tmp.newFile("b.runlist"), "# comment\nmytests.Commented P1\nBraroLix.ATest\n");
      File out = tmp.newFolder("out");
      File src = tmp.newFolder("src");
      new File(src, "mytests").mkdir();
      ChildJava.write(new File(src, "mytests/Commented.java"), "   totalVariations = 12; // x\n");
      // With -validate and -tcpath, the expected count for the test without a log is read from its
      // totalVariations line under src, giving 12.
      new ChildJava(tmp.getRoot(), "testtools.ReportTCStatus", "-logdir", "logs", "-runlist", rl.getPath(),
                    "-validate", "-tcpath", src.getPath(), "-outputdir", out.getPath(), "-htmlname", "r.html");
      String html = ChildJava.read(new File(out, "r.html"));
      String c = row(html, "mytests.Commented");
      assertTrue(c, c.contains("<b>Log Not Found</b>") && c.contains("<center>12</center></b></td></tr>"));
      assertTrue(html, row(html, "BraroLix.ATest").contains("<font color=00B000><b>PASSED</b>"));
      // Only tests named in the runlist are reported, even though logs also holds the Cases logs.
      assertTrue(html, !html.contains("Cases$"));
   }
}
