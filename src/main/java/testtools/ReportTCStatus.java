/*
 * Parses test-run log files and writes an HTML table with one row per testcase and a closing
 * totals row. main builds one instance, and createReport runs parseArgs, writes the page header
 * (primeOutputFile stage 0), adds one row per log through processLogs, then writes the totals row
 * and closes the page (stage 1). That order matters because the rows are written through the
 * stream opened at stage 0. processLogs either lists a log directory or reads a runlist of
 * testcase names, and both paths call gleanLogFile, which reads counters from a log and adds them
 * into running totals kept on the instance. Every error path goes through reportError, which ends
 * the process.
 */
package testtools;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Date;

/* ------------------------------------------------------------------------
* 

A program to parse PVT logs (in a directory, or named by a runlist) and post
test case status as an HTML report.  It was designed to operate within the
PVT filesystem, but it can be set up to run in any directory.
*/


public class ReportTCStatus {

  static final String COPYRIGHT = 
         "(C)Copyright Example Corp. 1998, 2000";

  /**
   * Holds the single instance that main creates; it is cleared once the report has been written.
   */
  static ReportTCStatus statusObj = null;

  /**
   * Each code selects a message in reportError, but the process exit status is -1 (the USAGE
   * value) whichever code is passed.
   */
  static final int USAGE                  = -1;
  static final int NONEXISTENT_DIRECTORY  =  1;
  static final int NONEXISTENT_RUNLIST    =  2;
  static final int IO_ERROR               =  3;
  static final int ILLEGAL_ARG            =  4;
  static final int INTERNAL_ERROR         =  5;

  static final String FS = System.getProperty("file.separator");
  /**
   * Suffix joined onto tcpath to find the log directory and, when there is no -outputdir, the
   * default HTML location. For example, tcpath /opt/t gives /opt/t/PVTApplications/logs on a
   * system whose separator is "/".
   */
  String dfltpath = FS + "PVTApplications" + FS + "logs";

  String driver     = null;
  String htmlOut    = null;
  /**
   * Absolute log directory. parseArgs appends a separator to it, and fills it from tcpath plus
   * dfltpath when -logdir is absent.
   */
  String logdir     = null;
  String outdir     = null;
  String runlist    = null;
  String tcpath     = null;
  String title      = null;
  /**
   * Output file name, replaced by -htmlname and joined onto whichever directory parseArgs picks.
   */
  String htmlName   = "output.html";
  /**
   * Filled by processLogDir with the names from the log directory, sorted before rows are
   * produced.
   */
  String[] logListing = null;

  /**
   * Six hex digits written straight into font color attributes. Green marks passed, red marks
   * failed, and violet marks missing logs, FAILURE status and expected counts that differ from the
   * run count.
   */
  String GREEN = "00B000";
  String RED   = "FF0000";
  String VIOLET= "F000F0";

  boolean appendFlag  = false;
  boolean logdirFlag  = false;
  boolean outDirFlag  = false;
  boolean runlistFlag = false;
  boolean tcpathFlag  = false;
  /**
   * When set, expected counts are also looked up in testcase source through getTotalVariations,
   * not only read from the log.
   */
  boolean validate    = false;

  /**
   * Enables the System.out traces scattered through parsing; it is false unless changed in code.
   */
  boolean DEBUG = false;

  String status = "FAIL";

  /**
   * Running totals across all logs. gleanLogFile adds to pass, fail, run and exp each time it
   * meets a matching line, while totalexpt receives each row's chosen expected value, which the
   * totals row compares with totalrun.
   */
  int totalpass = 0,
      totalfail = 0,
      totalrun  = 0,
      totalexp  = 0,
      totalexpt = 0;

  /**
   * Output stream shared by the header, the row producers and the totals row; opened at stage 0
   * and reopened then closed at stage 1.
   */
  AppendOutputStream outFile = null;



  /**
   * Runs the whole report on one fresh instance; any error exits the process inside reportError
   * before main returns.
   */
  public static void main(String args[]) {

    statusObj = new ReportTCStatus();

    statusObj.createReport(args);

    statusObj = null;
  }

  /**
   * The order is fixed: arguments must set htmlOut before the header opens it, and rows must be
   * written before the totals, which need the sums gathered while the rows are built.
   */
  public void createReport(String[] args) {

    parseArgs(args);
    primeOutputFile(0); // 0=start, anything else = end

    processLogs(); // called differently if using runlists -vs- using the logs directory

    primeOutputFile(1); // 0=start, anything else = end
  }

  /**
   * Writes the page start when stage is 0 and the totals row plus page end for any other stage.
   * Missing driver and title are filled with a blank underline and "Testcase status" before either
   * stage uses them.
   */
  private void primeOutputFile(int stage) {

    try {
      if ((driver == null) || (driver.length() == 0)) {
          driver = "_______________________________________________";
      }

      if ((title == null) || (title.length() == 0)) {
          title = "Testcase status";
      }

      Date date = new Date();
      // Opening in "rw" mode creates the file if it is missing and positions the stream after any
      // existing content. The stage-0 stream is closed before stage 1 reopens the file.
      if (outFile != null)
        outFile.close();
      // With -append the new page is written after the old page's content, giving two HTML
      // documents in one file; otherwise parseArgs has already deleted the file, so it starts
      // empty.
      outFile = new AppendOutputStream (htmlOut, true); // true = read-write (if false, read-only)


      // Eight column headings match the eight cells that each row from processArrayData and
      // gleanLogFile writes.
      if (stage == 0) {   // create header
        outFile.writeln("<!doctype HTML PUBLIC \"-//IETF//DTD HTML//EN\">");
        outFile.writeln();
        outFile.writeln("<html>");
        outFile.writeln();
        outFile.writeln("<head>");
        outFile.writeln("<meta http-equiv=\"Content-Type\"");
        outFile.writeln("content=\"text/html; charset=iso-8859-1\">");
        outFile.writeln("<title>" + title + "</title>");
        outFile.writeln("</head>");
        outFile.writeln();
        outFile.writeln("<body BGCOLOR=\"#C0C0FF\">");
        outFile.writeln("<br>");
        outFile.writeln("<h1>" + title + "</h1>");
        outFile.writeln("Driver: " + driver);
        outFile.writeln("<p>Date and Time: " + date.toString());
        outFile.writeln("<p><table border>");
        outFile.writeln("<tr>");
        outFile.writeln("<td align=center><b>TESTCASES</b>");
        outFile.writeln("<td align=center><b>START DATE</b>");
        outFile.writeln("<td align=center><b>END DATE</b>");
        outFile.writeln("<td align=center><b>STATUS</b>");
        outFile.writeln("<td align=center><b>PASSED</b>");
        outFile.writeln("<td align=center><b>FAILED</b>");
        outFile.writeln("<td align=center><b>RUN</b>");
        outFile.writeln("<td align=center><b>EXPECTED</b>");
        outFile.writeln("</tr>");
        // Spacer row of seven empty cells placed under the headings before any testcase rows.
        outFile.writeln("<tr>");
        outFile.writeln("<td>");
        outFile.writeln("<td>");
        outFile.writeln("<td>");
        outFile.writeln("<td>");
        outFile.writeln("<td>");
        outFile.writeln("<td>");
        outFile.writeln("<td>");
        outFile.writeln("</tr>");
      }
      else {   // closeout the report
        // The first three cells hold a label and blanks so the sums line up under PASSED, FAILED
        // and RUN.
        outFile.write("<tr><td><b>Variations</b></td><td><b><center>" +
                      "       </center></b></td><td><b><center>" +
                      "       </center></b></td>" +
                      "<td><b>TOTAL</b></td>" +
                      "<td><b><center>" + totalpass + "</center></b></td>" +
                      "<td><b><center>" + totalfail + "</center></b></td>" +
                      "<td><b><center>" + totalrun  + "</center></b></td>");
 
        // The expected total is plain when it equals the run total and violet otherwise; for
        // example, run 40 against expected 45 shows 45 in violet.
        if (totalrun == totalexpt ) 
          outFile.writeln("<td><b><center>" + totalexpt + 
                          "</center></b>\r\n");
        else 
          outFile.writeln("<td><b><center>" +
                          "<font color=" + VIOLET + ">" + totalexpt +
                          "</center></b>\r\n");

        outFile.writeln("</table>");
        outFile.writeln("<p><u><b>  Misc. logs</b></u>: </p>");
        outFile.writeln("</body>");
        outFile.writeln("</html>");
        // Rows from processLogs are written through the stream opened at stage 0; this one is
        // released here.
        outFile.close();
        outFile = null;
      }

    } catch(java.io.IOException e) {
      // Any I/O failure ends the process, so no partial totals row follows.
      reportError(IO_ERROR, "primeOutputFile failed." + e.toString());
    }
  }

  /**
   * Reads the runlist, records for each named testcase whether its log exists under logdir, then
   * hands the list to processArrayData.
   */
  private void processRunList() {
    BufferedReader dis       = null;
    String    curLine        = "";
    int       lineCount      = 0;
    int       j              = 0;

    try {
      // reportError exits, so the file is only opened below when the runlist exists.
      if (!new File(runlist).exists()) {
           reportError(NONEXISTENT_RUNLIST,
           "Runlist " + runlist + " was not found.");
      }

      DataInputStream in = new DataInputStream(
                                 new FileInputStream(runlist));
      dis = new BufferedReader(new InputStreamReader(in));

      // The runlist is read twice, once to count lines and once to parse them, and mark/reset is
      // what rewinds it. The mark covers the whole file, so reset() works for any length.
      dis.mark((int) new File(runlist).length() + 1);

      // Get number of lines in file
      while ((curLine=dis.readLine()) != null) {
        // Every line is counted, comments and blanks included, so the array below is always large
        // enough.
        lineCount++;
      }

      dis.reset(); // reset stream to beginning

      // Structure storage for log file status
      int intArray[] = new int[2];  // First value indicates size of array to gather
      intArray[0] = lineCount;
      intArray[1] = 2;              // Second value indicates size of testcase info 
                                    //  array                           
      String nameArray[][] = new String[intArray[0]][intArray[1]];
      
      String logName = null;
      j = 0;

      while ((curLine=dis.readLine()) != null) {

        // A "#" anywhere in the line skips it, not only at the start.
        if (curLine.indexOf("#") == -1) {   // If NOT a comment line

          curLine = curLine.trim();

          if (curLine.length() > 0) {
            // Text after a "!" replaces the line. For example, "tc ! com.x.Test arg" becomes
            // "com.x.Test arg " and then the log name "com.x.Test".
            int i = curLine.indexOf("!");
            if (i != -1) {
              curLine = curLine.substring(i + 1).trim() + " ";
              if (DEBUG) {
                System.out.println("1. curLine = " + curLine);
              }
            }

            if (curLine.indexOf(' ') == -1)
              logName = curLine.trim();
            else
              logName = curLine.substring(0, curLine.indexOf(' ')).trim();

            {  
              String tmpLogName = logName + ".log";

              nameArray[j][0] = logName;
              // The log is looked up as logdir, separator, name and ".log".
              if (fileExists(logdir + FS + tmpLogName))  // found a logName
                nameArray[j][1] = "True";
              else
                nameArray[j][1] = "False";

              if (DEBUG) {
                System.out.println("nameArray[j][0]: "  + nameArray[j][0]);
                System.out.println("nameArray[j][1]: "  + nameArray[j][1]);
                System.out.println("logName = " + logName);
              }
            }
            j++;
          }
        }
        lineCount++;
      }
      dis.close();
      dis = null;

      // Passing j rather than the array length limits processing to the filled rows.
      processArrayData(nameArray,j);

    } catch(Throwable e) {
              // Any exception here, including a number-format failure while reading a log, prints
              // a stack trace and exits with -1.
              System.out.println("Internal error occurred.");
              System.out.println("Error was " + e.getMessage());
              e.printStackTrace();
              System.exit(USAGE);
    }
  }

  /**
   * Writes one table row per runlist entry to outFile, in runlist order, and prints a "*" per row
   * as progress.
   */
  void processArrayData(String nameArray[][], int numLogs) throws java.io.IOException {

    System.out.println();
    System.out.println("Processing " + numLogs + " log files.");
    System.out.println();

    for (int i=0; i < numLogs; i++) {
      if (nameArray != null && nameArray[i][0] != null) {
        String logInfo = "";
        // Existing logs are parsed by gleanLogFile; absent ones get a row built here.
        if (nameArray[i][1].equals("True")) 
          logInfo = gleanLogFile(nameArray[i][0]);
        else {
          String tmpExpect = "";
          if (validate) {
            int tmpExpected = getTotalVariations(nameArray[i][0]);

            // A result of 0 or -1 (no source file or no totalVariations line) shows UNK and adds
            // nothing to totalexpt.
            if (tmpExpected <= 0)
              tmpExpect = "<font color=" + VIOLET + ">UNK";
            else {
              tmpExpect = String.valueOf(tmpExpected);
              totalexpt += tmpExpected;
            }
          } else
            tmpExpect = "N/A";

          // The row still links to name.log even though that file is absent, and the status and
          // count columns read N/A.
          logInfo = "<tr><td><a href=" + nameArray[i][0] + ".log>" + nameArray[i][0] +
                    "</a></td>" +
                    " <td><font color=" + VIOLET + "><b>N/A</b></td>" +
                    " <td><font color=" + VIOLET + "><b>N/A</b></td>" +
                    " <td><font color=" + VIOLET + "><b>Log Not Found</b></td>" +
                    " <td><b><center>N/A</center></b></td>" +
                    " <td><b><center>N/A</center></b></td>" +
                    " <td><b><center>N/A</center></b></td>" +
                    " <td><b><center>" + tmpExpect + "</center></b></td>" +
                    "</tr>";

        }
        outFile.writeln(logInfo);
        System.out.print("*");
      }
    }
    System.out.println();
  }

  /**
   * Finds the testcase source file for a log name and returns the integer assigned to
   * totalVariations in it, or -1 when the file or a parsable value is missing.
   */
  private int getTotalVariations(String _logName) throws java.io.IOException {
    boolean startSearch = true;
    char c = FS.charAt(0);
    // Dots become path separators; for example, "pkg.sub.MyTest" maps to
    // tcpath/pkg/sub/MyTest.java where the separator is "/".
    String tcName = tcpath + FS + _logName.replace('.', c) + ".java";
    BufferedReader dis = null;

// The line must start, after trimming, with one of these two spellings; other spacing such as two
// blanks before "=" is not matched.
String[] variations = { 
                        "totalVariations =", 
                        "totalVariations=" };

    if (DEBUG) {  
      System.out.println(tcName);
    }

    if (!fileExists(tcName))
      return -1;

    DataInputStream in = new DataInputStream(new 
                               FileInputStream(tcName));
    dis = new BufferedReader(new InputStreamReader(in));
    dis.mark(64000); // 64K of lookahead

    while (startSearch) {

      String curLine = dis.readLine();

      // Reaching the end of the file without a match gives -1.
      if (curLine == null) {
        dis.close();
        return -1;
      }

      for (int j=0; j < variations.length; j++)  {
        if (curLine.trim().startsWith(variations[j])) {
          // Every path below returns, so the reader can be closed here.
          dis.close();
          String tmpStr2 = curLine.trim();
          // The value starts after the last "=", and rght drops the final character, normally the
          // semicolon.
          int left = tmpStr2.lastIndexOf("=") + 1;
          int rght = tmpStr2.length() - 1;

          if (DEBUG) {  
            System.out.println(tmpStr2);
            System.out.println("left = " + left);
            System.out.println("rght = " + rght);
          }

          // For "totalVariations = 12;" this leaves " 12". For a bare "totalVariations=", left is
          // past rght, the substring throws, and the catch below returns -1.
          tmpStr2 = tmpStr2.substring(left,rght);

          left = 0;
          rght = tmpStr2.length();

          if (DEBUG) {  
            System.out.println(tmpStr2);
            System.out.println("left = " + left);
            System.out.println("rght = " + rght);
          }

          // shrink the value from the right until it parses as a number
          while (true) {
            // Characters are dropped from the right until the text parses. "totalVariations = 12;
            // // x" ends as 12. If nothing parses, the result is -1.
            try {
                  dis = null;
                  return Integer.parseInt(tmpStr2.substring(left,rght).trim());
            } catch(NumberFormatException ne) {
                    {
                      // Once shrinking leaves empty text, nothing parsed and the result is -1.
                      if (rght == left) {  // let's go home!
                        dis = null;
                        return -1;
                      }
                      rght--;
                    }
            } catch(StringIndexOutOfBoundsException se) {
                     dis = null;
                     return -1;
            }
          } // end inner while
        }  // end if
      } // end for
    }   // end outer while

    dis = null;

    return -1;
  }

  /**
   * Reads one log file, picks out the counters, status and start/end text, adds the counters into
   * the running totals, and returns the finished HTML row. Any parse failure propagates to the
   * caller's catch, which ends the process.
   */
  String gleanLogFile(String logName) throws java.io.IOException {
    BufferedReader dis = null;
    int runCount = 0,
        passCount = 0,
        failCount = 0,
        expected = 0,
        expectedCount = 0,
        i;
    boolean estimated = false;

    String curLine = null,
           status = "FAILED",
           valueStr = "",
           statusStr = "",
           valueString = "",
           tmpStr = "";

    // Each prefix is matched with startsWith including its leading blanks, so the exact
    // indentation in the log matters. The array position is what the switch below dispatches on.
    String[] variations = { "   Variations passed:  ",
                            "   Variations failed:  ",
                            "      Variations run:  ",
                            "Total Variations Exp:  ",
                            "   Testcase PASSED",
                            "   TESTCASE FAILURE",
                            "   Testcase FAILED",
                            "          Date Start:  ",
                            "            Date End:  "
                          };

    boolean startSearch = true;
    String sDateStr = null;
    String eDateStr = null;
    String statusColor = RED; //color code for testcase

    DataInputStream in = new DataInputStream(new 
                                 FileInputStream
                                 (logdir + FS + logName + ".log"));
    dis = new BufferedReader(new InputStreamReader(in));

    // Run through log to extract needed information
    boolean testcaseFailure = false;
    boolean failed = false;

    while (startSearch) {

      curLine = dis.readLine();

      if (curLine == null) {
        break;
      }

      // Every line is tested against all nine prefixes.
      for (i=0; i < variations.length; i++)  {
        switch(i) {
          case 0: 
          case 1: 
          case 2: 
          case 3:
                  if (curLine.startsWith(variations[i])) {
                    // The value begins three characters past the last colon, skipping the colon
                    // and two blanks; for example, "   Variations passed:  8" yields "8".
                    valueStr = curLine.substring(
                               curLine.lastIndexOf(":") + 3, 
                               curLine.length()).trim();
                    if (DEBUG) {  
                      System.out.println("valueStr:  " + valueStr);
                    }
                    switch (i) {
                      // Each matching line adds to the totals, while the per-log count keeps only
                      // the last value seen.
                      case 0: passCount = Integer.parseInt(valueStr);
                              totalpass += passCount;
                              break;
                      case 1: 
                              failCount = Integer.parseInt(valueStr);
                              totalfail += failCount;
                              break;
                      case 2: 
                              runCount = Integer.parseInt(valueStr);
                              totalrun += runCount;
                              break;
                      case 3: 
                              expectedCount = Integer.parseInt(valueStr);
                              totalexp += expectedCount;
                              break;
                     }
                  }
                  break;
          case 4: 
          case 6:  
                  if (curLine.startsWith(variations[i])) {
                    // The status word is the text after the last blank, so "   Testcase PASSED"
                    // yields "PASSED".
                    statusStr = curLine.substring(curLine.lastIndexOf(" ") + 1, 
                                curLine.length()).trim();
                    if (DEBUG) {  
                      System.out.println("statusStr:  " + statusStr);
                    }

                    // A PASSED line sets green. A FAILED line sets red and marks failed unless a
                    // TESTCASE FAILURE line came first, which keeps its own status.
                    if (i == 4) {
                      status = statusStr;
                      statusColor = GREEN;
                    } else {
                      if (!testcaseFailure) {
                        status = statusStr;
                        statusColor = RED;
                        failed = true;
                      }
                    }
                  }
          break;
          case 5:  
                  if (curLine.startsWith(variations[i])) {
                    testcaseFailure = true;
                    // The expected figure is the first word after the last "but "; a line ending
                    // in "but 10 expected" gives 10.
                    valueString = curLine.substring(curLine.lastIndexOf("but ") + 4, 
                             curLine.length()).trim();
                    tmpStr = valueString.substring(0, valueString.indexOf(" ")).trim();
                    expected = Integer.parseInt(tmpStr);
                    if (DEBUG) {
                      System.out.println("curLine = " + curLine);
                      System.out.println("valueString = " + tmpStr);
                      System.out.println(status);
                    }
                    // Reading stops after this line, so counters printed later in the log are not
                    // seen.
                    startSearch = false;
                  }
          break;
          case 7: 
                  if (curLine.startsWith(variations[i])) {
                    // The text is taken after the first colon only, so colons inside the value,
                    // such as in times, are kept.
                    sDateStr = curLine.substring(curLine.indexOf(":") + 1, 
                               curLine.length()).trim();
                    if (DEBUG) {
                      System.out.println("sDateString:  " + sDateStr);
                    }
                  }
          break;
          case 8: 
                  if (curLine.startsWith(variations[i])) {
                    eDateStr = curLine.substring(
                               curLine.indexOf(":") + 1, 
                               curLine.length()).trim();
                    if (DEBUG) {
                      System.out.println("eDateString:  " + eDateStr);
                    }
                  }
          break;
          default:
        } // end switch
      }     // end for
    }      // end while

    // Chooses the row's status and expected value. A TESTCASE FAILURE line, or pass plus fail
    // summing to zero, leads to the FAILURE branch further down.
    if (!testcaseFailure && passCount + failCount != 0) {
      if (failed) {
        statusColor = RED;
        if (validate) {
          int tmpExpected = 0;
          tmpExpected = getTotalVariations(logName);
          if (tmpExpected == -1)
            estimated = true;
          if (DEBUG) {
            System.out.println();
            System.out.println(logName);
            System.out.println("tmpExpected (B) = " + tmpExpected);
            System.out.println("pass + fail = " + (passCount + failCount));
            System.out.println("estimated = " + estimated);
            System.out.println();
          }

          // expected is still 0 here because no TESTCASE FAILURE line was seen, so a positive
          // source count wins. Otherwise pass plus fail is used; for example, 8 passed and 2
          // failed give 10.
          if (tmpExpected > 0 && expected < tmpExpected) 
            expected = tmpExpected;
          else
            expected = passCount + failCount;
        } else {
          // Without -validate, a positive value from the log's "Total Variations Exp" line takes
          // priority over pass plus fail.
          if (expectedCount > 0) {
            expected = expectedCount;
          }
          else
            expected = passCount + failCount;  
        }
      } else {
        if (validate) {
          int tmpExpected = 0;
          tmpExpected = getTotalVariations(logName);
          if (tmpExpected == -1)
            estimated = true;
          if (DEBUG) {
            System.out.println();
            System.out.println(logName);
            System.out.println("tmpExpected (C) = " + tmpExpected);
            System.out.println("pass + fail = " + (passCount + failCount));
            System.out.println("estimated = " + estimated);
            System.out.println();
          }

          // The order of preference is the source count, then the log's Exp line, then pass plus
          // fail.
          if (tmpExpected > 0 && expected < tmpExpected)
            expected = tmpExpected;
          else {
            if (expectedCount > 0)
              expected = expectedCount;
            else
              expected = passCount + failCount;
          }
        } else {
          if (expectedCount > 0)
                  expected = expectedCount;
              else
                  expected = passCount + failCount;
        }
      }
    } else {
      // FAILURE status is shown in violet.
      status = "FAILURE";
      statusColor = VIOLET;
      if (validate) {
          int tmpExpected = 0;
          tmpExpected = getTotalVariations(logName);
          if (tmpExpected == -1)
            estimated = true;
          if (DEBUG) {
            System.out.println();
            System.out.println(logName);
            System.out.println("tmpExpected (A) = " + tmpExpected);
            System.out.println("estimated = " + estimated);
            System.out.println();
          }

          // With -validate, the "but N" figure is kept unless the source reports more. Without it,
          // the value from the Exp line replaces that figure, or 0 if the log had none.
          if (tmpExpected > 0 && expected < tmpExpected)
            expected = tmpExpected;
       } else
            expected = expectedCount;
    }

    // Every row's chosen expected value feeds the totals row.
    totalexpt += expected;
    tmpStr = "<tr><td><a href=" + logName + ".log>" + logName + "</a></td>" +
             " <td><b><center>" + sDateStr + "</center></b></font></td>" +
             " <td><b><center>" + eDateStr + "</center></b></font></td>" +
             " <td><font color=" + statusColor + "><b>" + status + "</b></font></td>" +
             " <td><b><center>" + passCount + "</center></b></font></td>" +
             " <td><b><center>" + failCount + "</center></b></font></td>" +
             " <td><b><center>" + runCount + "</center></b></font></td>";

    // The last cell turns violet when the run count differs from expected; for example, 9 run
    // against 10 expected.
    if (runCount == expected) 
      tmpStr += " <td><b><center>" +
                expected + "</center></b></font></td></tr>" + "\r\n";
    else 
      tmpStr += " <td><b><center>" +
                "<font color=" + VIOLET + ">" + expected +
                "</center></b></font></td></tr>" + "\r\n";

    if (DEBUG) {
      System.out.println(tmpStr);
    }

    in.close();
    dis.close();
    dis = null;
    in = null;

    return tmpStr;

  }

  /**
   * Lists the log directory, sorts the names, and writes one row per ".log" file through
   * gleanLogFile.
   */
  void processLogDir() {

    try {
        System.out.println();
        System.out.println("Building Directory Information.");
        // Keeps files, not directories, whose names contain ".log" anywhere.
        logListing = getDirectoryListing(logdir, ".log", true);

        System.out.println("Sorting Directory Information.");
        System.out.println();
        // String.compareTo ordering puts rows in case-sensitive lexical order, with uppercase
        // names before lowercase ones.
        new QuickSort().sort(logListing);


        int numLogs  = logListing.length;

        System.out.println();
        System.out.println("Processing " + numLogs + " directory entries.");
        System.out.println();

        for (int i=0; i < numLogs; i++) {
          // endsWith drops names such as "a.log.bak" that the listing let in, and x > 0 skips a
          // file named just ".log".
          if (logListing[i].endsWith(".log")) {
            int x = logListing[i].lastIndexOf(".log");

            if (x > 0) {
              String logInfo = gleanLogFile(logListing[i].substring(0, x));
              outFile.writeln(logInfo);
              System.out.print("*");
              logInfo = null;
            }
          }
        }
    } catch (Throwable e) {
              // This catches any failure, including a null listing when logdir is not a directory,
              // and exits through reportError.
              reportError(INTERNAL_ERROR, e.toString());
    }
    System.out.println();
  }

  /**
   * When both -runlist and -logdir are given, the runlist path is taken and logdir only serves for
   * finding each log.
   */
  void processLogs() {
    /*

        process logs in a directory 

          vs

        comparing procfiles to see what tests need to be run

      directories provide more data

    */


    if (runlistFlag) { // use comparisons (counts) against the logdir

      processRunList();
    } else { // do cool stuff based on the fruits of the logdir directory

      processLogDir();
    }
  }

  /**
   * Reads the options into fields, decides logdir and the output path htmlOut, and clears or keeps
   * the old output file; any invalid input exits through reportError.
   */
  private void parseArgs(String[] args) {

    int numArgs = args.length;

    // Fewer than two arguments prints usage and exits.
    if (numArgs < 2) {
      reportError(USAGE, "");
    }

    try {
      // Each option that takes a value consumes the next argument via args[++i]. A trailing flag
      // with no value throws ArrayIndexOutOfBoundsException, which is reported as ILLEGAL_ARG, and
      // unrecognised words are ignored.
      for (int i=0; i < numArgs; i++) {
        if (args[i].equals("-logdir")) {    // relative or absolute path to directory 
                                            // which contains the logs

          if (pathExists(args[++i])) {

              logdir = getAbsolutePath(args[i]);

              if (logdir.lastIndexOf(FS) != logdir.length())
                logdir += FS;

              logdirFlag = true;
           } else
              reportError(NONEXISTENT_DIRECTORY, args[i]);
        } else if (args[i].equals("-runlist")) {   // runlist full pathname  

          if (fileExists(args[++i])) {

              runlist = getAbsolutePath(args[i]);
              runlistFlag = true;
           } else
              reportError(NONEXISTENT_RUNLIST, args[i]);
        } else if (args[i].equals("-tcpath")) {    // relative or absolute path to directory 
                                                   // which contains PVT

          if (pathExists(args[++i])) {

              tcpath = getAbsolutePath(args[i]);
              if (tcpath.lastIndexOf(FS) == tcpath.length()) {
                tcpath = tcpath.substring(0, tcpath.length() - 1);
              }

              tcpathFlag = true;
           } else
              reportError(NONEXISTENT_DIRECTORY, args[i]);
        } else if (args[i].equals("-outputdir")) { // relative or absolute path to directory 
                                                   // which will contain the output product

          if (pathExists(args[++i])) {
              outdir = getAbsolutePath(args[i]);

              outDirFlag = true;
           } else
              reportError(NONEXISTENT_DIRECTORY, args[i]);
        } else if (args[i].equals("-title")) {     // html title for the output
              title = args[++i];
        } else if (args[i].equals("-driver")) {    // driver name or id to reference in the html output 
              driver = args[++i];
        } else if (args[i].equals("-append")) {    // tells program to append (vs. replace) 
                                                   //  when writing the html output

              appendFlag = true;
       } else if (args[i].equals("-validate")) {   // confirm expected count
              validate = true;
       } else if (args[i].equals("-htmlname")) {   // html output filename
              htmlName = args[++i];
       }
    }

    // At least one of -logdir or -runlist must be given.
    if (logdirFlag || runlistFlag) {
        // OK
    } else
        reportError(USAGE,
                    "You must specify -runlist <path> and/or -logdir <path>");

    // Output directory precedence is -outputdir, then tcpath plus dfltpath, then logdir. A runlist
    // with none of the three prints usage and exits.
    if (outDirFlag)
        htmlOut = outdir + FS + htmlName;
    else
      if (tcpathFlag)
        htmlOut = tcpath + dfltpath + FS + htmlName;
    else
      if (logdirFlag)
        htmlOut = logdir + FS + htmlName;
    else
      reportError(USAGE, "");

    // Without -logdir, logs are looked for under tcpath plus dfltpath.
    if (!logdirFlag) {
      logdir = tcpath + dfltpath;
    }

    // -append only applies when the file already exists; otherwise an existing file is deleted so
    // stage 0 starts from an empty file.
    if (appendFlag) {
      if (!fileExists(htmlOut)) {
        System.out.println();
        System.out.println(htmlName + " does not exist where specified; ignoring -append.");
        System.out.println();
        appendFlag = false;
      }
    } else
        if (fileExists(htmlOut))  {
           eraseFile(htmlOut);
        }

        if (DEBUG) {
        System.out.println("tcpath: " + tcpath);
        System.out.println("logdir: " + logdir);
        System.out.println("runlist: " + runlist);
        System.out.println(htmlOut);
      }
    } catch(ArrayIndexOutOfBoundsException aie) {
              // The value index ran past the end of args, so a flag was missing its value.
              reportError(ILLEGAL_ARG, null);
    } catch(Throwable e) {
              // This includes a getAbsolutePath failure for a path that is neither file nor
              // directory.
              reportError(IO_ERROR, e.toString());
    }
  }

  /**
   * Prints the message for errorCode and then always exits with -1; callers rely on this call
   * never returning.
   */
  private void reportError(int errorCode, String optString ) {

    switch (errorCode) {

      case USAGE:
            System.out.println();
            System.out.println();
            // A null or empty optString prints only the usage text, with no ERROR line.
            if (optString != null && !(optString.length() <= 0)) {
              System.out.println("ERROR: " + optString);
              System.out.println();
            }
            System.out.println("USAGE: java ReportTCStatus [optionList]");
            System.out.println();
            System.out.println("Valid options: ");
            System.out.println("-------------");
            System.out.println();
            System.out.println(" -tcpath <path>              The absolute install base path for PVT");
            System.out.println();
            System.out.println(" -logdir <path>              The relative or absolute path to the directory");
            System.out.println("                             which contains the log files.  If specified alone,");
            System.out.println("                             the final html product will be placed in this");
            System.out.println("                             directory.");
            System.out.println();
            System.out.println(" -runlist <path\\runlist>     The relative or absolute path to the directory");
            System.out.println("                             which contains <runlist>.  Requires either");
            System.out.println("                             -tcpath or -logdir specified.");
            System.out.println();
            System.out.println("OPTIONAL PARAMETERS:");
            System.out.println("-------------------");
            System.out.println();
            System.out.println(" -outputdir <path>           The relative or absolute path to the directory");
            System.out.println("                             where you want to store the final html product.");
            System.out.println();
            System.out.println(" -driver <\"Driver Name\">   The name of the driver used.");
            System.out.println();
            System.out.println(" -title <\"HTML Page Title\"> HTML Title.");
            System.out.println();
            System.out.println(" -validate                   Gets the value of totalVariations from the test");
            System.out.println("                             case source, for FAILED and FAILURE cases.");
            System.out.println();
            System.out.println("NOTE: Unless the -htmlname option is specified, the output product");
            System.out.println("      will be named \"output.html\"");
            System.out.println("------------------------------------------------------------------------------");
            System.out.println();
            System.out.println();
            System.out.println("Examples:");
            System.out.println("--------");
            System.out.println("java ReportTCStatus -tcpath g:\\TestTools -runlist d:\\TCDriver.runlist1");
            System.out.println("java ReportTCStatus -tcpath g:\\TestTools -logdir  g:\\TestTools\\logs");
            System.out.println("java ReportTCStatus -runlist g:\\TestTools\\Runlist -logdir g:\\TestTools\\logs");
            System.out.println();
       break;

      case NONEXISTENT_DIRECTORY:
            System.out.println();
            System.out.println("Directory [" + optString + "] does not exist.");
            System.out.println();
       break;

      case NONEXISTENT_RUNLIST:
            System.out.println();
            System.out.println("Runlist [" + optString + "] does not exist.");
            System.out.println();
       break;

      case IO_ERROR:
            System.out.println();
            System.out.println("IO_ERROR: " + optString);
            System.out.println();
       break;

      case ILLEGAL_ARG:
            System.out.println();
            System.out.println("INSUFFICIENT ARGUMENTS passed on command line.");
            System.out.print("  This can occur if the passed parameters ");
            System.out.println("were not passed as pairs.");
            System.out.print("       i.e., <flag> <valueString>");
            System.out.println();
       break;

      case INTERNAL_ERROR:
            System.out.println();
            System.out.println("INTERNAL_ERROR: " + optString);
            System.out.println();
       break;

      default:
            System.out.println();
            System.out.println("Illegal input parameter. " + optString);
            System.out.println("USAGE: !!!");
            System.out.println();
    }
    System.exit(USAGE);
  }

  /**
   * initialize has an empty body, so construction only sets the field defaults.
   */
  public ReportTCStatus() {
    initialize();
  }
  private void initialize() {    }
  private void handleException(Throwable e) {    }
  /**
   * In-place sort of a String array, used to order the log directory listing.
   */
  public class QuickSort {

    /*
        QuickSort: object is a faster sort mechanism on an array.
    */


    void quicksort(String a[], int lo0, int hi0) throws Exception {
      // Partitions around the middle element: lo moves past smaller entries, hi moves back past
      // larger ones, and each out-of-place pair is swapped; then both sides recurse. For example,
      // ["c","a","b"] becomes ["a","c","b"] after the first swap, and the recursion on the right
      // half gives ["a","b","c"].
      int lo = lo0;
      int hi = hi0;

      // Ranges of fewer than two elements return at once, including an empty array, where hi0 is
      // -1.
      if (hi > lo) {
        String mid = a[(lo + hi) / 2];
        while (lo <= hi) {
          while ((lo < hi0) && (a[lo].compareTo(mid) < 0))
            ++lo;

          while ((hi > lo0) && (a[hi].compareTo(mid) > 0))
            --hi;

          if (lo <= hi) {
            swap(a, lo, hi);
            ++lo;
            --hi;
          }
        }
        if (lo0 < hi)
          quicksort(a, lo0, hi);

        if (lo < hi0)
          quicksort(a, lo, hi0);
      }
    }

    private void swap(String a[],int i, int j) {
      String T = a[i];
      a[i] = a[j];
      a[j] = T;
    }

    private void insertionsort(String[] x) {
      int i = 0,
          j = 0,
          N = x.length;

      for (i = 1; i <= N; i++) {
        String v = x[i];
        for (j = i; x[j - 1].compareTo(v) > 0; j--) {
          x[j] = x[j - 1];
        }
        x[j] = v;
      }
    }

    /**
     * Sorts the whole array by String.compareTo, changing the caller's array.
     */
    public void sort(String a[]) throws Exception {
      quicksort(a, 0, a.length - 1);
    }
  } // END quicksort (class format)

  /******************************************************************
  *  Helpers Section
  ******************************************************************/

  String getAbsolutePath(String theFile) throws java.io.IOException {
    /*
      Return absolute pathname of a file and/or directory specification on disk
    */

    File _aFile = new File(theFile);

    // Resolves against the working directory for relative input; a path that is neither directory
    // nor file throws IOException.
    if (_aFile.isDirectory()) {
          return _aFile.getAbsolutePath();
    } else if (_aFile.isFile()) {
       return _aFile.getAbsolutePath(); // return file and absolute pathname
    }
    else {
       throw new java.io.IOException("Invalid path or file.");
    }
  }


  /**
   * Copies srcFile over targetFile in 16-byte chunks until read signals end of file with -1.
   */
  void copyFile(String targetFile, String srcFile) throws java.io.IOException {
   /*
       Simply a copy method for a file.
   */

    FileInputStream  in = new FileInputStream(srcFile);
    FileOutputStream out = new FileOutputStream(targetFile);

    byte[] buffer = new byte[16];
    int onebyte;

    while ((onebyte = in.read(buffer)) > -1) {
      out.write(buffer,0,onebyte);
    }

    out.close();
    in.close();
  }


  /**
   * Deletes the file only when fileExists reports it present.
   */
  void eraseFile(String targetFile) throws java.io.IOException {

      /*
        Erase the file.

        NOTE: This is the ONLY place the word "delete" (w/ref to a file) is used.
      */

      File _aFile = null;

      if (fileExists(targetFile)) {

        _aFile = new File(targetFile);

        _aFile.delete();
      }
  }


  /**
   * Returns true for directories as well as files. A null name makes the File constructor throw
   * NullPointerException, which yields false.
   */
  boolean fileExists(String strFileName) {
    /*
      Check for pre-existence of a file.
    */
    File _aFile = null;

      try {
            _aFile = new File(strFileName);
            if (!_aFile.exists())
               return false;
    	} catch(NullPointerException ne) {
    	          return false;
    	}
      return true;
  }


   /**
    * Returns true only for an existing directory; a plain file gives false.
    */
   boolean pathExists(String strFileName) {
    /*
        Check for pre-existence of a the specified file/directory .
    */

        try {
            File _aFile = new File(strFileName);
            if (!_aFile.isDirectory()) {
               return false;
            }
        } catch(SecurityException se) {
          return false;
        }
    return true;
  }


   /**
    * Returns true when the directory already exists or after the mkdir call, and false only on
    * SecurityException.
    */
   boolean mkdir(String _strDirName) {
    /*
        Create a directory.
    */

        try {
            File _aDir = new File(_strDirName);
            if (_aDir.isDirectory()) { // directory exists
              return true;
            } else {  // create it
              _aDir.mkdir();
              return true;
            }
        } catch(SecurityException se) {
          return false;
        }
  }


   /**
    * Returns plain file names, not full paths, of the non-directory entries in dirSelected,
    * filtered by whether the name contains extension; returns null when dirSelected is not a
    * directory.
    */
   String[] getDirectoryListing(String dirSelected, String extension,
                               boolean excludeBase /* false = exclude; true = include */) 
                              throws java.io.IOException {
    /*
      Return a String array of files found in the directory passed 
      (dirSelected).

      extension: string contains the ending characters you are 
      looking for in a specific file.

      dirSelected: String value specifying the directory to gather 
      information from.

      excludeBase: Drives what will be returned (or not) depending on 
      value.

      true = include in gather, false = exclude from gather**

      NOTE: null or zero length string for extension will result in 
      all files being returned.
    */

    int numEntries = 0;
    int numFiles      = 0,
        j             = 0;
    File dir          = null;

    File sFile    = null;

    dir = new File(dirSelected);

    if (dir.isDirectory()) {
      // The temporary array is sized for every entry and then trimmed to numFiles by the copy
      // below.
      numEntries = dir.list().length;
      String[] tArr = new String[numEntries];
      String[] files = null;
      String   dirEntry;

          while (j < numEntries) {
             j++;
             // The directory is listed again on each pass, and the name is taken at index j - 1.
             dirEntry = dir.list()[j - 1];
             sFile = new File(dir, dirEntry);
      
             if (extension == null) {
                extension = ""; // init
             }

             if (extension.length() == 0)  { // no extension needed
               if (!sFile.isDirectory()) { // no dir names, just files, saves ya guys!
                  tArr[numFiles] = dirEntry;
                  numFiles++;
               }
             } else {  // pick out only wanted files
                 if (!sFile.isDirectory()) { // no dir names, just files, saves ya guys!

                      if (excludeBase) {  // don't exclude, looking for such files
                        // indexOf matches anywhere in the name, so "x.login" also matches ".log".
                        if (dirEntry.indexOf(extension) >= 0) { 
                          tArr[numFiles] = dirEntry;
                          numFiles++;
                        }
                      } else {  // looking to exclude these files
                        if (dirEntry.indexOf(extension) < 0) { 
                          tArr[numFiles] = dirEntry;
                          numFiles++;
                        }
                      }
                 }
             }
          }
          files = new String[numFiles];
          System.arraycopy(tArr, 0, files, 0, numFiles);

          if (DEBUG) {
             for (j=0; j < files.length; j++) {
                 System.out.println(files[j]);
             }
          }
          return files;
    } else {
      return null;
    }
  }


  /**
   * Reads all of fromFileName into memory and writes it, plus a line separator, after the existing
   * end of toFileName, creating that file if it is missing.
   */
  void appendFile(String toFileName, String fromFileName)
  throws java.io.IOException {

    /*
        Append one file to the end of another, optionally creating it if 
        it does not exist.
    */

    if (toFileName == null || toFileName.length() == 0 ||
        fromFileName == null || fromFileName.length() == 0) {
        throw new RuntimeException("Illegal fileName passed.");
    }

    File inputFile = null;
    FileInputStream fis = null;
    inputFile = new File(fromFileName);

    int bytesRead, tb, totRead;
    // The buffer is sized from the source file length, so the whole file is held at once.
    bytesRead = tb = totRead = (int)inputFile.length();
    fis       = new FileInputStream(inputFile);
    byte[] bytes = new byte[tb];
    totRead = 0;

    // read can return fewer bytes than asked, so this loops until the full length has arrived.
    while (totRead < tb) {
      bytesRead = fis.read(bytes,totRead,tb-totRead);
      totRead += bytesRead;
    }
    fis.close();
    fis = null;
    inputFile = null;
/// done loading files

    AppendOutputStream out  = new AppendOutputStream(toFileName);
    // The inherited OutputStream.write(byte[], int, int) passes each byte to write(int) one at a
    // time.
    out.write(bytes, 0, totRead);
    out.writeln();
    out.close();
    out = null;

    bytes = null;
  }

/**
 * An OutputStream over a RandomAccessFile that starts at the end of any existing content, so
 * writes extend the file rather than overwrite it.
 */
public class AppendOutputStream extends OutputStream {

  /**
   * The platform line separator, used by writeln; the totals row also embeds its own "\r\n".
   */
  String newl = System.getProperty("line.separator");

  protected RandomAccessFile file;

  public AppendOutputStream(String name, boolean append) 
  throws IOException {
    // true opens read-write, creating the file if missing, and seeks to its end; false opens
    // read-only, so any write then fails with IOException.
    if (append) {
              // it's read/write
              file = new RandomAccessFile(name, "rw"); // 2nd arg causes
                                                       // read/write to occur

              if (file.length() > 0)
                // Seek to the end of file
                file.seek(file.length());
    } else {
            // it's read only
            file = new RandomAccessFile(name, "r");
    }
  }

  /**
   * Always read-write, and positioned after existing content like the append constructor.
   */
  public AppendOutputStream(String name) 
  throws IOException {
    // Always read/write
    file = new RandomAccessFile(name, "rw"); // 2nd arg causes read/write 
                                             // to occur

    if (file.length() > 0) {
      // Seek to the end of file
      file.seek(file.length());
    }
  }

  public void write(int data) throws IOException { 
    file.write(data); 
  }

  public void write(String s) throws IOException { 
    // RandomAccessFile.writeBytes writes only the low eight bits of each char, so characters above
    // that range lose their high bits; this matches the iso-8859-1 charset declared in the page
    // header.
    file.writeBytes(s); 
  }

  public void writeln(String s) throws IOException {
    file.writeBytes(s);
    file.writeBytes(newl);
  }

  public void writeln() throws IOException {
    file.writeBytes(newl);
  }

  public void close() throws IOException { file.close(); }
}


} // END ReportTCStatus CLASS ****************************************************
