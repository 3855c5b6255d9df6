/*
 * Runs test classes castable to TCTest, either one class named on the command line or each class
 * listed in a runlist file, and writes one log per test into an output directory. main builds a
 * single driver instance; parseArgs reads the driver's flags and returns the remaining arguments
 * for the test; setupEnvironment then lays system properties and an optional properties file over
 * the flag values held in the fields. Sequential runs go through runOneTest, which loads the class
 * by name, opens its log through initializeLogging and the shared static PrintWriter pw, and calls
 * the test's lifecycle methods in a fixed order. Concurrent mode (-C) instead starts a separate
 * JVM for each runlist line through the system shell. Errors found while parsing flags go through
 * reportError, which exits the JVM.
 */
package testtools;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * All state lives in the instance fields of the single driverObj created in main; methods reach it
 * both through this and through driverObj, which name the same object on every path main takes.
 */
public class TCDriver {
    
    /**
     * Log writer for the current test; initializeLogging replaces it before each test, and the
     * private testOut helpers write through it, so calling them before the first initializeLogging
     * would throw NullPointerException. Being public and static, it can be reached from code
     * outside this class too.
     */
    public static PrintWriter pw = null;
    /**
     * System.out for a writer that is closed at the end of each test: its close only flushes, so
     * later tests and messages still reach the console.
     */
    static java.io.OutputStream console() {
        return new java.io.FilterOutputStream(System.out) {
            public void close() throws IOException { flush(); }
        };
    }
    /**
     * The one driver instance, set in main; setupEnvironment, initializeLogging and createReport
     * read their fields through it rather than through this.
     */
    private static TCDriver driverObj;
    private String  tcEnvFile = null;         // 0 - absolute path to properties file
    private String  runList = null;           // 1 - absolute path to the runlist file
    private String  tcOutDir = null;          // 2 - output dir
    private String  tcLogFile = null;         // 3 - path to the test case log file
    private String  logTime = null;           // 4 - log if value is [yes | no]
    private String  tcClassName = null;       // 5 - className to process
    /**
     * Test instance for the run in progress; runOneTest replaces it for each class, so it only
     * ever holds the latest test.
     */
    private TCTest  test;
    /**
     * Copied from java.class.path by getSysProps and readPropertiesFile; getSysProps fails when it
     * is empty.
     */
    private String  tcClassPath = null;
    /**
     * "-F" or "-C" in any letter case, or null; set by a -F or -C flag, the mode system property
     * or the properties file. main rejects any other non-null value in runlist mode and chooses
     * concurrent runs only for -C.
     */
    private String  mode = null;
    /**
     * Start-time text built by setLogFile in the SHORT date-time format and handed to the test by
     * runOneTest.
     */
    private String  sDateString = null;
    /**
     * Turns on the console trace and, in initializeLogging, sends the test log to the console as
     * well as to the file.
     */
    private boolean DEBUG;
    /**
     * Static and public, so code outside this class can read it; the shown code only ever sets it
     * to true, from -timestamp or from a "yes" value in system properties or the properties file.
     */
    public static   boolean TIMESTAMP = false;
    /**
     * Set by -report; main calls createReport only when this is true and the run is not in -C
     * mode.
     */
    private boolean report = false;
    /**
     * Read from the os.name system property in main; startTestProcess picks the launch command by
     * its prefix.
     */
    private String osName;
	
    /**
     * Both come from the running JVM, so built paths and messages use the host's separator and
     * line ending.
     */
    protected String FS = System.getProperty("file.separator");
    protected String NL = System.getProperty("line.separator");
    /**
     * Set in parseArgs when -tcOutDir, -runlist/-F/-C or -propfile/-P named a valid path;
     * runListFlag can also be set by a runlist entry in the properties file, and propFileFlag
     * makes setupEnvironment read that file.
     */
    private boolean logDirFlag = false;    
    private boolean runListFlag = false;
    private boolean propFileFlag = false;

    // Error codes for reportError()
    final int USAGE                 = -1;
    /**
     * Passed to reportError; being final with constant initializers, they are compile-time
     * constants and can serve as its switch labels.
     */
    final int NONEXISTENT_DIRECTORY = 1;
    final int NONEXISTENT_RUNLIST   = 2;
    final int NONEXISTENT_PROP_FILE = 3;
    final int IO_ERROR              = 4;
    final int ILLEGAL_ARG           = 5;
    final int INTERNAL_ERROR        = 6;
    /**
     * setLogFile sets d to the test's start time and formats it as the start date and log-name
     * stamp. runOneTest then sets it to the end time.
     */
    Date d = new Date();		

    /**
     * Order matters: parseArgs runs before setupEnvironment so that system properties and the
     * properties file can overwrite flag values, and setupEnvironment runs before the runlist
     * check because the properties file may be what sets runListFlag. Each test's exceptions are
     * caught here, so one failing class does not stop the rest of a runlist.
     */
    public static void main(String[] args) {
        String[] testcaseArgs = null;
    	
        try	{
            // Reflection goes through the public no-argument constructor; on any failure main
            // stops before a field is used.
            driverObj = (TCDriver)Class.forName("testtools.TCDriver").newInstance();
        } catch (Exception e) {
            System.out.println(e);
            System.out.println("FATAL ERROR: could not newInstance() TCDriver");
            e.printStackTrace();
            return;
        }
        
        Properties p = System.getProperties();
        driverObj.osName = p.getProperty("os.name");
 		
        // reportError prints the usage text and exits the JVM, so the return below is not reached
        // at run time.
        if (args.length == 0) {
            System.out.println();
            driverObj.reportError(driverObj.USAGE,"");
            return;
        }

        BufferedReader rdr = null;
	
        // Command Usage is either...
        // 		# java [args] testtools.TCDriver className testcaseArgs
        //	 or
        //		# java [args] testtools.TCDriver -runlist <runlist_name>
		
        testcaseArgs = driverObj.parseArgs(args);
        // args[0] is taken as the class name even when it is a flag such as -runlist; in runlist
        // mode the loop below replaces it line by line, and in single-test mode it must name the
        // class.
        driverObj.tcClassName = args[0];
		
        // It only changes together with a break, so the loop actually ends on end of input or on a
        // read error.
        int flag = 1;  // 0 = done w/ list, 1 = working with list
		
        // A false result means a required value such as tcOutDir or the class path was missing or
        // invalid, and the reason was already printed.
        if (driverObj.setupEnvironment() == false){
            System.out.println("setupEnvironment failed.");
            return;
        }
        // Runlist mode: runListFlag comes from -runlist, -F, -C or a runlist entry in the
        // properties file.
        if (driverObj.runListFlag == true){
            DataInputStream iStream = null;
            // getDataInputStream prints the cause and returns null when the runlist can't be
            // opened.
            if ((iStream = driverObj.getDataInputStream(driverObj.runList))
                == null) {
                System.out.println();
                System.out.println("FATAL ERROR ENCOUNTERED.  Ending program.");
                System.out.println("See previous outputs.\n");
                System.out.println("************ FATAL ERROR ENCOUNTERED ***********");
                return;
            }
			
            String[] file2Args = null;
            String[] totalArgs = null;
            String buff = null;
			
            /*
            ** Checking the mode.  Must == -C or -F.  If not, shut'er down.
            */
            if (driverObj.mode != null && ((!driverObj.mode.equalsIgnoreCase("-C")) && (!driverObj.mode.equalsIgnoreCase("-F")))) {
                System.out.println();
                System.out.println("************ FATAL ERROR ENCOUNTERED ***********");
                System.out.println();				
                System.out.println("              Illegal mode passed.");
                System.out.println();		
                System.out.println("           Valid Modes are: [-F | -C]");
                System.out.println();				
                System.out.println("************ FATAL ERROR ENCOUNTERED ***********");
                return;
            }
            // A null mode, as with a plain -runlist flag, falls through to the sequential path
            // below; only -C, in any case, hands the stream to runConcurrentTests, which returns
            // at end of file or on a read error.
            if (driverObj.mode != null && driverObj.mode.equalsIgnoreCase("-C")) {
                System.out.println("Processing -C mode.\n");
                driverObj.runConcurrentTests(iStream);
                try {
                    iStream.close();
                } catch (IOException e) { }
                // In -C mode no report is built here even with -report; only a hint is printed.
                if (driverObj.report == true) {
                    System.out.println();				
                    System.out.println("Automated Report is not supported in Concurrent Mode.");
                    System.out.println("Run ReportTCStatus manually after the last client ends.");
                    System.out.println();				
                }
                return;
            } 
            // Tests here run one after another in this JVM, so they share static state such as pw
            // and TIMESTAMP.
            System.out.println("Processing -F or -runlist option."+"\n");         
            // Lines are decoded in the platform's default charset, since no charset is given to
            // InputStreamReader.
            rdr = new BufferedReader (new InputStreamReader (iStream));
            while (flag == 1){
                try  {
                    // BufferedReader.readLine signals end of file by returning null rather than by
                    // throwing EOFException.
                    buff = rdr.readLine();  //read one line at a time from runlist
                    if ((driverObj.DEBUG) && (buff != null))
                        System.out.println(buff);		
                    // if read into EOF, stop processing, OR, blankline is read.
                    if (buff == null)
                        break;	
                    // Blank lines, and lines of only whitespace, are skipped.
                    if (buff.trim().length() == 0)
                        {
                            continue;
                        }
                    // makeArgs splits on whitespace, so "pkg.ATest P1 P2" gives
                    // ["pkg.ATest","P1","P2"]; the class name stays as the first element of the
                    // arguments the test receives.
                    totalArgs = driverObj.makeArgs(buff);
                    driverObj.tcClassName = totalArgs[0];  //pull out className from runlist and set as first arg to be passed to Test
                } catch (EOFException e) {
                    System.out.println("EOFException: " + e.toString());
                    flag = 0;
                    break;
                } catch (IOException e) {
                    System.out.println("IOException: " + e.toString());
                    flag = 0;
                    break;
                } catch (Exception e) {
                    flag = 0;
                    System.out.println("INFO:  Unexpected Exception while reading RunList.");
                    break;	
                }
		
                // The first token decides: a line whose first token starts with "#" or "!" is
                // skipped as a comment even when indented, because makeArgs trims the line first.
                if (driverObj.tcClassName.length() <= 0) {
                    continue;
                } else if (driverObj.tcClassName.startsWith("#")) {
                    continue;
                } else if (driverObj.tcClassName.startsWith("!")) {
                    continue;
                } else {
                    System.out.print("Class: " + driverObj.tcClassName + " -- ");
                    // classFileExists loads and initializes the class in this JVM; a missing class
                    // prints a stack trace and the line is skipped.
                    if (driverObj.classFileExists(driverObj.tcClassName) == true) {
                        System.out.println("is running.\n");
                    } else {
                        System.out.println("FAILED - Class file not found.");
                        continue;
                    }
                }
                try{
                    try {
                        // Runlist arguments come first, then the command-line test arguments.
                        // Example: line "ATest P1" with testcaseArgs ["X"] gives
                        // ["ATest","P1","X"], and runOneTest sees args.length 3.
                        if(totalArgs != null && totalArgs.length > 0) {
                            if(testcaseArgs != null && testcaseArgs.length > 0){								
                                file2Args = new String[ totalArgs.length + testcaseArgs.length];
                                System.arraycopy(totalArgs,0,file2Args,0,totalArgs.length);
                                System.arraycopy(testcaseArgs,0,file2Args,totalArgs.length,testcaseArgs.length);											
                            } else {
                                // With no command-line test arguments, the runlist line's own
                                // tokens are passed alone.
                                file2Args = totalArgs;
                            }
                        } else if(testcaseArgs !=null && testcaseArgs.length > 0) {
                            file2Args = testcaseArgs;
                        }
                    } catch (NullPointerException e) {
                        System.out.println("ERROR: arraycopy failed.");
                        e.printStackTrace();								
                    } catch (ArrayIndexOutOfBoundsException e) {
                        System.out.println("ERROR: arraycopy failed.");
                        e.printStackTrace();						
                    }
                    // Any exception from runOneTest, including a log file that can't be created,
                    // is printed by the catch below and the loop goes on with the next line.
                    driverObj.runOneTest(driverObj.tcClassName,file2Args);							
                } catch (Exception e) {
                    System.out.println(e.toString());
                    e.printStackTrace();
                }
            }
            try {
                iStream.close();
            } catch (IOException e) { }
            // createReport hands tcOutDir and the runlist path to ReportTCStatus, asking for
            // TCD.Report.html, the file whose path is printed next.
            if (driverObj.report == true) {   //All logs in tcOutDir
                driverObj.createReport();
                System.out.println();
                System.out.println("Your report is saved as " + new File(driverObj.tcOutDir, "TCD.Report.html"));
                System.out.println();							
            }
            return;
        }	
        // Single-test mode: testcaseArgs holds whatever followed the last driver flag, as worked
        // out by parseArgs.
        if (driverObj.classFileExists(driverObj.tcClassName) == true) {
            try {
                driverObj.runOneTest(driverObj.tcClassName,testcaseArgs);
                if (driverObj.report == true) {
                        driverObj.createReport();
                        System.out.println();
                        System.out.println("Your report is saved as " + new File(driverObj.tcOutDir, "TCD.Report.html"));
                        System.out.println();							
                }
            } catch (Exception e)  {
                e.printStackTrace();
                System.out.println(e.toString());
            }			
        } else {
            System.out.println(driverObj.NL + driverObj.tcClassName + " is not a valid class.\n");
        }				
    }
		
    /**
     * When a properties file is given, readPropertiesFile reads the system properties first and
     * then the file; otherwise system properties alone must leave a valid tcOutDir, which is why
     * getSysProps gets true here. Values set earlier by command-line flags already sit in the
     * fields and act as fallbacks.
     */
    boolean setupEnvironment() {
        boolean retVal = false;
        /*
        ** use sys props if no propFile value
        */
        if (driverObj.propFileFlag == true){
            // readPropertiesFile calls getSysProps itself, so system properties are read on both
            // branches.
            retVal = readPropertiesFile(driverObj.tcEnvFile);			
        } else {
            retVal = getSysProps(true);
        }
        if (DEBUG) {
            System.out.println("setupEnvironment");
            System.out.println("----------------");
            System.out.println("          retVal:  " + retVal);			
            System.out.println("     tcClassPath:  " + driverObj.tcClassPath + driverObj.NL);
        }
        return retVal;		
    }
	
    /**
     * Must run before a test writes anything, because it replaces the shared pw; through
     * setLogFile it also resets d and sDateString, so the test's start time is taken here.
     */
    void initializeLogging(Object testCaseObj) throws Exception {
        driverObj.setLogFile(testCaseObj);
        /*
       ** Delete logfile if it already exists.
       */
        File f = new File(driverObj.tcLogFile);
        // Deleting first means the append-mode stream below starts from an empty file; delete
        // returns false without throwing when no file exists.
        f.delete();
		
        FileOutputStream oStream = null;
        // FileOutputStream throws FileNotFoundException, an IOException, when a directory on the
        // path is missing.
        try {
            /* Turning append ON */
            oStream = new FileOutputStream(driverObj.tcLogFile,true);
        } catch (IOException e) {
            System.out.println();
            System.out.println("FATAL ERROR!!  Log File, " + driverObj.tcLogFile + "could not be created.");
            System.out.println("    Verify that the directory structure to the file is valid.");
            System.out.println();
            e.printStackTrace();
            System.out.println();
            // The thrown Exception leaves runOneTest and reaches main's catch, which prints it and
            // moves on to the next runlist line.
            throw new Exception ("FATAL ERROR!!  Log File, " + driverObj.tcLogFile + "could not be created.");
        }
        if (driverObj.DEBUG) {
            // In DEBUG mode the writer wraps a TeeOutputStream built over the log file stream and
            // console(); otherwise it writes to the file stream alone.
            driverObj.pw = new PrintWriter(new TeeOutputStream(oStream, console()));
        }
        else
        {
            // This PrintWriter has no autoflush, so lines stay buffered until something flushes or
            // closes pw.
            driverObj.pw = new PrintWriter(oStream);
        }
		
        if (DEBUG) {
            System.out.println("tcLogFile=" + driverObj.tcLogFile);
        }					
    }				
	
    /**
     * Precedence comes from call order: command-line flags were stored first, getSysProps
     * overwrites them with any -D values, and the file's entries then overwrite those. The locals
     * tcOutDir and logTime shadow the fields, which is why the fields are written through this.
     */
    private boolean readPropertiesFile(String fileName) {
        String debugStr = null;
        String runListStr = null;
        String modeStr = null;
        String tcOutDir = null;
        String timestamp = null;
        boolean retVal = true;
        String logTime = null;
        boolean outdirExists = false;
        /*
        ** Run getSysProps() first so that system-property values are picked up
        ** before the properties file entries are applied.
        */
        boolean sysPropVal = getSysProps(false);
        if (sysPropVal == false) {
            return false;
        }		
        /*
        **  Now read the properties file
        ** _________________________                         
        */
        if (fileName != null) {
            try {
                Properties p = new Properties();
                FileInputStream propStream = new FileInputStream(fileName);
                // The stream is closed only after a successful load; an IOException from opening
                // or loading goes to the catch below, which returns false.
                p.load(propStream);
                propStream.close();
                // Property keys are case-sensitive, so "runlist" and "tcOutDir" must be spelled
                // exactly as here.
                debugStr = (String) p.get("debug");
                runListStr = (String) p.get("runlist");
                modeStr = (String) p.get("mode");
                tcOutDir = (String)p.get("tcOutDir");  
                logTime = (String) p.get("logTime");
                timestamp = (String) p.get("timestamp");
				
                /*
                ** tcOutDir
                ** +++++++++
                */
                if (tcOutDir != null && tcOutDir.length() != 0 ) {
                    if (pathExists(tcOutDir) == true) {
                        outdirExists = true;
                        this.tcOutDir = tcOutDir;
                    } else {
                        System.out.println("Error detected while reading the properties file");
                        System.out.println("  tcOutDir " + tcOutDir + " does not exist.");	
                        return false;
                    }
                } else if (this.tcOutDir == null || this.tcOutDir.length() == 0) {
                    System.out.println();
                    System.out.println("Error detected while reading the properties file");	
                    System.out.println("  *** tcOutDir was not defined. ***");
                    System.out.println(" It MUST be defined via the system properties or properties file.");
                    System.out.println();
                    return false;					
                }
				
                /*
                ** runList 
                ** +++++++
                */
                if (runListStr != null && runListStr.length() != 0) {
                    if (fileExists(runListStr) == true) {
                        this.runList = runListStr;
                        this.runListFlag = true;								
                    } else {
                        System.out.println();
                        System.out.println("Error detected while reading the properties file");
                        System.out.println("  *** runList -- " + runListStr + " -- does not exist. ***");
                        System.out.println();
                        return false;
                    }
                } 
                /*
                ** debug
                ** +++++
                */
                if (debugStr != null && (debugStr.length() != 0)){
                    if (debugStr.equalsIgnoreCase("yes")) {
                        DEBUG = true;
                    }
                }
                /*
                ** mode
                ** ++++
                */
                if (modeStr != null && (modeStr.length() != 0)){
                    if (modeStr.equalsIgnoreCase("-F")) {
                        this.mode = modeStr;
                    } else if (modeStr.equalsIgnoreCase("-C")) {
                        this.mode = modeStr;
                    }						
                } else if (this.mode != null) {
                    if (this.mode.equalsIgnoreCase("-F")) {
                        this.mode = this.mode;
                    } else if (this.mode.equalsIgnoreCase("-C")) {
                        this.mode = this.mode;
                    } else {
                        this.mode = null;
                    }						
                }
                /*
               ** logTime  [yes | no]
               */
                if (logTime != null && (logTime.length() != 0)) {
                    if (logTime.equalsIgnoreCase("yes")) {
                        this.logTime = logTime;
                    } else if (logTime.equalsIgnoreCase("no")) {
                        this.logTime = logTime;						
                    }
                } else if (this.logTime == null || this.logTime.length() == 0) {
                    this.logTime = "no";					
                }
                /*
               ** timestamp  [yes | no]
               */
                if (timestamp != null && (timestamp.length() != 0)) {
                    if (timestamp.equalsIgnoreCase("yes")) {
                        this.TIMESTAMP = true;
                    }					
                }
				
                /*
                ** classpath
                ** +++++++++
                */
                Properties sysProps = System.getProperties();
                // The properties file cannot set the class path; it always comes from the JVM.
                tcClassPath = sysProps.getProperty("java.class.path");
				
                if (DEBUG) {
                    System.out.println();
                    System.out.println(" Property File Properties:");
                    System.out.println(" ------------------------");				
                    System.out.println("        tcOutDir:  " + (tcOutDir != null && tcOutDir.length() > 0 ? tcOutDir : "**"));
                    System.out.println("         logTime:  " + (logTime != null && logTime.length() > 0 ? logTime : "**"));
                    System.out.println("           debug:  " + (debugStr != null && debugStr.length() > 0 ? debugStr : "**"));
                    System.out.println("            mode:  " + (modeStr != null && modeStr.length() > 0 ? modeStr : "**"));
                    System.out.println("       timestamp:  " + (timestamp != null && timestamp.length() > 0 ? "YES" : "NO"));
                    if (runListFlag == true) {
                        System.out.println("         runList:  " + this.runList);
                    }
                    System.out.println("          retVal:  " + retVal + NL);
                }
				
                /*
                ** Check that the required values were provided and are legal.
                ** mode and runList must either both be set or both be unset.
                */
                if (outdirExists == true) {
                    if (pathExists(this.tcOutDir) == false) {
                        retVal = false;
                    }
                }
                if (this.runListFlag == true) {
                    if (this.fileExists(this.runList) != true) {
                        retVal = false;
                    }
                }
                // rl counts a runlist from any source, including -runlist on the command line.
                // Example: -runlist r.txt together with a properties file that sets no mode, and
                // no -Dmode, gives rl true and fm false, so the read fails.
                boolean rl = false;
                if (this.runList != null && (this.runList.length() > 0)) {
                    rl = true;
                }
                boolean fm = false;
                if (this.mode != null && (this.mode.equalsIgnoreCase("-F") || this.mode.equalsIgnoreCase("-C"))) {
                    fm = true;
                }
                if (DEBUG) {
                    System.out.println("              rl: " + rl);
                    System.out.println("              fm: " + fm);
                    System.out.println();			
                }
                // A failed check still returns normally with false, and main then stops after
                // printing "setupEnvironment failed.".
                if ((fm == true && rl == false) || (fm == false && rl == true)) { 
                    System.out.println();				
                    System.out.println("ERROR:  There is a problem with either the mode or the runList");
                    System.out.println("        entry in properties file, " + fileName + ".");
                    System.out.println();									
                    retVal = false;
                }
                return retVal;
			
            } catch (IOException ioe ){
                System.out.println("Error:  Can not read the passed Properties file:  " + ioe.getMessage());
                ioe.printStackTrace();
                return false;
            }
        } else {
            System.out.println("Error detected while reading the properties file");
            return false;
        } 
    }
	
    /**
     * Copies tcOutDir, mode, logTime, debug and timestamp system properties into the fields and
     * checks that the class path is non-empty. requireOutDir is true when no properties
     * file follows, and then tcOutDir must be valid here.
     */
    private boolean getSysProps(boolean requireOutDir){
	String tcOutDirStr = null;
	String logTimeStr = null;
	String modeStr = null;
	String debugStr = null;
	String timestampStr = null;
	boolean outdirExists = false;
	
        // Each -D value that is present and non-empty overwrites the field set earlier from a
        // command-line flag; absent ones leave the field alone.
        Properties sysProps = System.getProperties();
        tcOutDirStr = sysProps.getProperty("tcOutDir");
        logTimeStr = sysProps.getProperty("logTime");
        modeStr = sysProps.getProperty("mode");
        debugStr = sysProps.getProperty("debug");
        timestampStr = sysProps.getProperty("timestamp");

        /* tcOutDir
        ** ++++++++++
        */
        if (tcOutDirStr != null && tcOutDirStr.length() != 0) {
            outdirExists = true;
            this.tcOutDir = tcOutDirStr;
        }
		
        /* mode
        ** ++++++++++
        */
        if (modeStr != null && modeStr.length() != 0) {
            // mode is copied without checking; readPropertiesFile may replace it, and main rejects
            // values other than -F and -C in runlist mode.
            this.mode = modeStr;
        } 
        /* logTime
        ** ++++++++++
        */
        if (logTimeStr != null && logTimeStr.length() != 0) {
            if (logTimeStr.equalsIgnoreCase("yes")) {
                this.logTime = logTimeStr;
            } else if (logTimeStr.equalsIgnoreCase("no")) {
                this.logTime = logTimeStr;						
            } 
        } 
        
        /* debug
        ** ++++++++++
        */		
        if (debugStr != null && debugStr.length() != 0) {
            // Here "no" turns DEBUG back off, even after a -debug flag.
            if (debugStr.equalsIgnoreCase("yes")) {
                DEBUG = true;
            } else if (debugStr.equalsIgnoreCase("no")) {
                DEBUG = false;
            } 
        } 
        /* timestamp
        ** ++++++++++
        */		
        if (timestampStr != null && timestampStr.length() != 0) {
            if (timestampStr.equalsIgnoreCase("yes")) {
                this.TIMESTAMP = true;
            }
        } 

        /* classpath 
        ** +++++++++++
        */
        tcClassPath = sysProps.getProperty("java.class.path");

        if (DEBUG) {
            System.out.println();
            System.out.println(" System Properties read as:");
            System.out.println(" -------------------------:");			
            System.out.println("        tcOutDir:  " + (tcOutDirStr != null && tcOutDirStr.length() > 0 ? tcOutDirStr : "**"));
            System.out.println("         logTime:  " + (logTimeStr != null && logTimeStr.length() > 0 ? logTimeStr : "**"));
            System.out.println("           debug:  " + (debugStr != null && debugStr.length() > 0 ? debugStr : "**"));
            System.out.println("            mode:  " + (modeStr != null && modeStr.length() > 0 ? modeStr + NL : "**"));
            System.out.println("       timestamp:  " + (timestampStr != null && timestampStr.length() > 0 ? "YES" : "NO") + NL);
        }
        
        /*
        ** Check for required values:
        */              
        boolean classpathOK = true;
        boolean outdirOK = true;		
        if (tcClassPath == null || tcClassPath.length() == 0) {
            classpathOK = false;
        }
        
        /* If called from setupEnvironment, or tcOutDir was set as a system property,
        **  validate the tcOutDir path.
        */
        if (requireOutDir == true || (outdirExists == true)) {
            if (pathExists(this.tcOutDir) == false) {
                outdirOK = false;
            }
        }
        if (classpathOK == false || outdirOK == false ) {
            String msg = null;
            System.out.println();			
            System.out.print("FATAL ERROR: ");
            // The message names tcOutDir only when that path is invalid.
            if (pathExists(this.tcOutDir) == false) {
                msg = "tcOutDir does not contain a valid path.";
            }
			
            System.out.println(msg + NL);
            System.out.println("  None of three values may be null OR invalid." + NL);
            System.out.println("             tcClassName:  " + this.tcClassName);			
            System.out.println("                tcOutDir:  " + this.tcOutDir);
            System.out.println("             tcClassPath:  " + this.tcClassPath);
            System.out.println();
            return false;
        }	
        return true;
    }
	

    //Exception thrown up to calling method/block.
    void runOneTest(String clsName, String[] args) throws Exception {
        // iterations is simply the argument count; args must be non-null or this line throws
        // before the class is loaded, and both callers in main pass non-null arrays.
        int iterations = args.length;
		
        if (clsName == null) {
            throw new Exception("FATAL ERROR:  null className passed to runOneTest().");
        }
        try {
            // The class needs a public no-argument constructor and must be castable to TCTest;
            // otherwise the whole JVM exits with status -1, which also drops any remaining runlist
            // entries.
            test = (TCTest)Class.forName(clsName).newInstance();
        } catch (Exception e) {
            System.out.println("FATAL ERROR: could not newInstance()" + this.tcClassName);
            System.out.println("             tcClassName=" + clsName + NL);			
            System.out.println("             tcOutDir=" + this.tcOutDir + NL);
            System.out.println("Exception is:  " + e.toString() + NL);			
            System.exit(-1);
            return;
        }
		
        // initializeLogging sits outside the try below, so if it throws, no lifecycle method runs
        // and the exception goes straight to the caller.
        initializeLogging(test);
		
        try  {
            // The start text is set before testOutBegin, so the test already has it when it writes
            // its first entry.
            test.setStartDateString(sDateString);
            if (DEBUG)
            {
                System.out.println("setStartDateString done.");
            }
            test.testOutBegin();
            if (DEBUG)
            {
                System.out.println("testOutBegin done.");
            }
            test.setup();
            if (DEBUG)
            {
                System.out.println("setup done." + NL);
            }
            try {
                test.runTest(iterations, args);
            } catch (Throwable e)  {
                test.testOutException(e);
                // Writes "FAIL:  pkg.ATest: Unexpected Exception" for a class pkg.ATest, followed
                // by testOutInfo's "\tException is: :      " and the exception text.
                driverObj.testOutFail(test.getClass().getName(), "Unexpected Exception");
                driverObj.testOutInfo("\tException is: ", e.toString());				
            }
            test.cleanup();
            if (DEBUG)
            {
                System.out.println(NL + NL + "cleanup done.");
            }
        } catch (Throwable e) {
            test.testOutException(e);
            driverObj.testOutFail(test.getClass().getName(), "Unexpected Exception");
            driverObj.testOutInfo("\tException is: ", e.toString());
        } finally {
            // d is reset to the end time while the start text stays in sDateString, so both times
            // survive.
            d = new Date();
            String endDateString =  getDateFormat().format(d);  //end time for log events			
            test.testOutEnd();
            test.setEndDateString(endDateString);
            test.testOutStatus();
            if (DEBUG)
            {
                System.out.println("testOutStatus done.");
            } 
            else 
            {
                System.out.println();			
            }
        }
			
    }
	
    /**
     * Class.forName runs the class's static initializers, so they run here before the test object
     * exists. forName never returns null, so a loaded class always gives true; an
     * ExceptionInInitializerError from those initializers is not caught here and reaches the
     * caller.
     */
    boolean classFileExists(String className) {
        Class clsObj = null;
        try {	
            clsObj = Class.forName(className);
            return (clsObj != null);	
        } catch (ClassNotFoundException e) {
            System.out.println("Class Not found: " + className);
            e.printStackTrace();
            return false;
        } catch (NoClassDefFoundError e) {
            System.out.println("Class Not found: " + className);
            e.printStackTrace();
            return false;
        }
    }
	
    /**
     * Example: an existing "lists/a.runlist" becomes its absolute path; an absolute name that
     * doesn't exist is opened as given and fails with FileNotFoundException; a relative name that
     * doesn't exist leaves absolutePath null, and FileInputStream then throws
     * NullPointerException, caught below.
     */
    DataInputStream getDataInputStream(String fileName) {
        String absolutePath = null;
        try  {
            File f = new File(fileName); 
            if (f.isFile() == true) {
                absolutePath = f.getAbsolutePath();
            } else if (f.isAbsolute() == true) {
                absolutePath = fileName;						
            }
            DataInputStream iStream = new DataInputStream(new FileInputStream(absolutePath)); 
            return iStream;
			
        } catch (IOException ioe) {
            System.out.println("************ FATAL ERROR ENCOUNTERED ***********");
            System.out.println("ERROR:  Exception creating DataInputStream from  " + fileName);
            System.out.println("Exception: " + ioe.toString());			
            return null;
        } catch (NullPointerException e) {
            System.out.println("************ FATAL ERROR ENCOUNTERED ***********");
            System.out.println("Input File Not Found: " + fileName);
            return null;
        }								
    }
	
    /**
     * Each runlist line starts its own JVM through startTestProcess, and the loop does not wait
     * for the test to finish, so tests run side by side. It returns on end of file or on a read
     * error; a failing line does not stop the others.
     */
    void runConcurrentTests(DataInputStream iStream){
        BufferedReader rdr = null;
        String buff = null;
        String classNameStr = null;
        int flag = 1; //start out true	

        rdr = new BufferedReader (new InputStreamReader (iStream));
        while (flag == 1){
            try  {
                buff = rdr.readLine();  //read one line at a time from runlist
                if ((driverObj.DEBUG) && (buff != null))
                {
                    System.out.println(buff);	
                }					
                if (buff == null)
                {
                    return;	
                }			
                if (buff.trim().length() == 0)
                {
                    continue;
                }
                // The trailing space makes sure indexOf(" ") finds a delimiter: "ATest" becomes
                // "ATest ", giving class "ATest" and an empty argument string.
                buff += " ";       	
            } catch (EOFException e) {
                System.out.println("IOException: " + e.toString());
                e.printStackTrace();
                flag = 0;
                return;
            } catch (IOException e) {
                System.out.println("IOException: " + e.toString());
                e.printStackTrace();
                flag = 0;
                return;
            } catch (Exception e) {
                flag = 0;
                System.out.println("INFO:  Unexpected Exception while reading RunList.");
                e.printStackTrace();
                return;
            }
		
            // The comment check looks at the raw line, so "#" or "!" must be in the first column
            // to skip a line in this mode.
            if (buff.length() <= 0) {
		continue;		
            } else if (buff.startsWith("#")) {
		continue;		
            } else if (buff.startsWith("!")) {
		continue;		
            } 
			
            if (DEBUG) {
                System.out.print("buff is: " + buff + NL);
            }
            // Example: "ATest P1 P2 " gives "ATest".
            classNameStr = buff.substring(0,buff.indexOf(" ",0)).trim();			
            if (classFileExists(classNameStr) == true) {
                try {
                    // startTestProcess catches its own launch exceptions, so this catch handles
                    // only what escapes it, such as a runtime exception from the string handling.
                    startTestProcess(buff);				
                } catch ( Exception e ) {
                    System.out.println("ERROR:  Exception instancing or running Class:  " + classNameStr);
                    System.out.println("Exception: " + e.toString());
                    e.printStackTrace();
                }			
            } else {
                System.out.println("FAILED - Class file not found.");	
            }
        }
    }
	
    /**
     * Counter for Linux log names, incremented only when a Linux command is built, so launches in
     * one driver run get ATest1.sh.log, ATest2.sh.log and so on.
     */
    static int count = 0;
		
    /**
     * The child is a new java process running this class in single-test mode, with tcOutDir passed
     * as -DtcOutDir and logTime forced to yes, so each child's log name carries its start time in
     * milliseconds. The command names plain java with no class-path option.
     */
    void startTestProcess(String buff) {
        String classNameStr = null;
        String argStr = null;
        String execCommand = null;
        java.lang.Process process = null;

        classNameStr = buff.substring(0,buff.indexOf(" ",0)).trim();
        // argStr is everything after the first space, trimmed: "ATest P1 P2 " gives "P1 P2", and
        // "ATest " gives "".
        argStr = buff.substring(buff.indexOf(" ",0)).trim();
        try {	
            // A missing os.name falls back to the Windows command.
            if (osName == null || osName.length() == 0) {
		osName = "Windows NT";				
            }
			
            if (osName.toLowerCase().startsWith("windows")) { 		
                // start opens a new console running cmd /k, which stays open after the test ends;
                // there is no redirection, so the output stays in that window.
                execCommand = "start cmd /k java " +" -DtcOutDir="+tcOutDir+" -DlogTime=yes" + " testtools.TCDriver "+" " + classNameStr + " " + argStr;
            } else if (osName.toLowerCase().startsWith("linux")) {
                // Example: with tcOutDir "/logs" and class "ATest", the second Linux launch writes
                // to "/logs/ATest2.sh.log", and & puts the test in the background.
                execCommand = "java " +" -DtcOutDir="+tcOutDir+" -DlogTime=yes" + " testtools.TCDriver "+" " + classNameStr + " " + argStr + " > "+tcOutDir+FS+classNameStr+(++count)+".sh.log"+" &";
            } else if (osName.toLowerCase().startsWith("sunos")) {
                // Same as Linux but without the counter, so the output file is tcOutDir + FS +
                // class name + ".sh.log".
                execCommand = "java " +" -DtcOutDir="+tcOutDir+" -DlogTime=yes" + " testtools.TCDriver "+" " + classNameStr + " " + argStr + " > "+tcOutDir+FS+classNameStr+".sh.log"+" &";
            } else if (osName.toLowerCase().startsWith("hp-ux")) {
                execCommand = "java " +" -DtcOutDir="+tcOutDir+" -DlogTime=yes" + " testtools.TCDriver "+" " + classNameStr + " " + argStr + " > "+tcOutDir+FS+classNameStr+".sh.log"+" &";
            } else {
                System.out.println("Unsupported OS.");
                return;	
            }
            // The command line needs the system's shell for its redirection and '&'. The shell and
            // the test share this driver's console, so no pipe is left unread. If start throws,
            // process stays null, and the waitFor below throws into its empty catch.
            String[] shell = osName.toLowerCase().startsWith("windows") ? new String[] {"cmd", "/c", execCommand} : new String[] {"sh", "-c", execCommand};
            process = new ProcessBuilder(shell).inheritIO().start();
            if (DEBUG) {
		System.out.println(execCommand);
		System.out.println("Pid is " + process);										
            }
            try { 
                // A 5 ms pause after each launch.
                Thread.sleep(5);             
            } catch (InterruptedException e) { }
        } catch ( Exception e ) {
            System.out.println("Pid is " + process);										
        }
        try {
            // waitFor returns once the shell has started the test in the background.
            int ret = process.waitFor();
            // This is the shell's exit status, not the test's, since the test runs on in the
            // background or in its own window.
            System.out.println("Pid return code ="+ret);
        }
        catch (Exception ex) {}
		
		
    }
	
    private final void testOutBegin(String tcName) {
        String textValue =  tcName+": Begin";
        pw.println(textValue);
    }
    
    private final void testOutEnd(String tcName) {
        String textValue =  tcName+": End\n";
        pw.println(textValue);
    }
    
    /**
     * Writes msg, a colon and six spaces, then value, as one log line.
     */
    private final void testOutInfo(String msg, String value) {
        String textValue = msg+":      "+value;
        pw.println(textValue);
    }
    
    /**
     * Example: ("pkg.ATest", "Unexpected Exception") writes "FAIL:  pkg.ATest: Unexpected
     * Exception".
     */
    private final void testOutFail(String failType, String failMsg) {
        String textValue = "FAIL:  "+failType+": "+failMsg;
        pw.println(textValue);
    }
    
    /**
     * Example: with tcOutDir "logs", class pkg.ATest and d.getTime() of 1000, logTime "yes" gives
     * "logs" + FS + "pkg.ATest.1000.log", and anything else gives "logs" + FS + "pkg.ATest.log".
     * The start text stored here is what runOneTest passes to the test.
     */
    private final void setLogFile(Object testCaseObj){
        d = new Date();
        sDateString =  getDateFormat().format(d);		
	if (logTime != null && logTime.equalsIgnoreCase("yes")) {
            this.tcLogFile = tcOutDir + System.getProperty("file.separator")+testCaseObj.getClass().getName()+"."+d.getTime()+".log"; //time stamp
	} else {
            this.tcLogFile = tcOutDir + System.getProperty("file.separator")+testCaseObj.getClass().getName()+".log"; 
	}
    }
	
    /**
     * Builds a new formatter on each call with SHORT date and time styles, so its output follows
     * the JVM's default locale.
     */
    private final DateFormat getDateFormat(){
        return DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);	
    }
	
	
    /**
     * Flags are matched case-insensitively anywhere in args. A flag that takes a value consumes
     * the next element; if none is left, args[x] throws ArrayIndexOutOfBoundsException and
     * reportError exits with the ILLEGAL_ARG text. A path that does not exist also ends the JVM
     * through reportError.
     */
    private String[] parseArgs(String[] args)  {
        int numberOfTokens = args.length;
        String searchString = null;
        String[] childTestArgs = null;
        int marker = 0;  // index where the test case args start, past TCDriver's own args
        int debugFlag = 0;    // 1 if -debug was passed
        /*
        ** Bail on length if no args were passed in.
        */
        if (numberOfTokens < 1) {
            reportError(USAGE,"");
            return null;
        }
        try {			
            // marker ends one past the last driver flag or its value, and everything from marker
            // on is returned. Example: ["ATest","-logtime","P1","P2"] leaves marker 2 and returns
            // ["P1","P2"]; with no flag at all marker stays 0 and the returned array starts with
            // the class name.
            for (int x=0; x < numberOfTokens; x++) {
                searchString = args[x];
                if (searchString.equalsIgnoreCase("-tcOutDir")) {   // was a log path passed?
                    x++;
                    marker = x+1;
                    if (pathExists(args[x]) == true) {
                        // getAbsolutePath may throw IOException, which the Throwable catch reports
                        // as IO_ERROR.
                        this.tcOutDir = getAbsolutePath(args[x]);				
                        // A separator is appended once, so "logs" in working directory /w becomes
                        // "/w/logs/".
                        if(this.tcOutDir.lastIndexOf(FS) != this.tcOutDir.length() - 1) {
                            this.tcOutDir = this.tcOutDir + FS;
                        }
                        logDirFlag = true; 
                    } else {
                        reportError(NONEXISTENT_DIRECTORY,args[x]);									
                    }
                } else if (searchString.equalsIgnoreCase("-runlist") || searchString.equalsIgnoreCase("-F") || searchString.equalsIgnoreCase("-C")) {  // runlist to be used?
                    // -F and -C also set mode; -runlist leaves mode as it was.
                    if (searchString.equalsIgnoreCase("-F") || (searchString.equalsIgnoreCase("-C"))) {
                        mode = searchString;
                    }
                    x++;
                    marker = x+1;
                    if (fileExists(args[x]) == true) {
                        this.runList = getAbsolutePath(args[x]);
                        this.runListFlag = true; 
                    } else {
                        reportError(NONEXISTENT_RUNLIST,args[x]);									
                    }					
                } else if (searchString.equalsIgnoreCase("-propfile") || searchString.equalsIgnoreCase("-P")) { // propFile to be used?
                    x++;
                    marker = x+1;
                    if (fileExists(args[x]) == true) {
                        this.tcEnvFile = getAbsolutePath(args[x]);
                        this.propFileFlag = true; 
                    } else {
                        reportError(NONEXISTENT_PROP_FILE,args[x]);									
                    }					
                } else if (searchString.equalsIgnoreCase("-logtime")) {   // was a logTime requested?
                    this.logTime = "yes";
                    marker = x+1;
                } else if (searchString.equalsIgnoreCase("-debug")) {   // was debug requested?
                    debugFlag = 1;		
		    DEBUG = true;
                    marker = x+1;
                }  else if ( searchString.equalsIgnoreCase("-report")) {
                    report = true;
                    marker = x+1;
                }  else if (searchString.equalsIgnoreCase("-timestamp")) {   // is timestamp requested?
	            this.TIMESTAMP = true;
                    marker = x+1;
                } 				
            }
            
            // Test for DEBUG set here to account for any early args/environment that occur prior to -DEBUG and need to be reported about.  
            if (DEBUG == false) {
                String str = null;			
                Properties sysProps = System.getProperties();	
                str = sysProps.getProperty("debug");
		
                if (str != null && (str.equalsIgnoreCase("yes"))) {
                    DEBUG = true;	
                }
            }
	// marker is now where actual testcaseArgs start.  Copy everything from
	// marker to the end of the array into the returned array.
	
            childTestArgs = new String[args.length - marker];
            int y = 0;
            for (int x=marker; x < numberOfTokens; x++, y++) {
                if (DEBUG)
                {
                    System.out.println(args[x]);
                }
                childTestArgs[y] = args[x];
            }
            if (DEBUG)
            {
		System.out.println("");
		System.out.println("Arguement Values at parseArgs():");
		System.out.println("-------------------------------");
		System.out.println("           debug:  " + (debugFlag == 1 ? "yes" : "**"));
		System.out.println("         logtime:  " + (this.logTime != null ? this.logTime : "**")); 
		System.out.println("        propfile:  " + (this.propFileFlag == true ? this.tcEnvFile : "**")); 		
		System.out.println("         runList:  " + (this.runList != null ? this.runList : "**")); 
		System.out.println("        tcOutDir:  " + (this.tcOutDir != null ? this.tcOutDir : "**")); 
		System.out.println("       timestamp:  " + (TIMESTAMP ? "yes" : "**")); 
		System.out.println("");		
                for (int x=0; x < childTestArgs.length; x++) 
                {
		    System.out.println("          Arg[" + x + "]:  " + childTestArgs[x]);
                }
                System.out.println("");
            }
        } catch (ArrayIndexOutOfBoundsException ae) {
		ae.printStackTrace();
		reportError(ILLEGAL_ARG,null);
		return null;
        } catch (Throwable e) {
		e.printStackTrace();
		reportError(IO_ERROR,e.toString());
		return null;
        }
		
        return childTestArgs;
    }


    /**
     * Builds ReportTCStatus's options as one string and splits it with makeArgs; the runlist is
     * passed only in runlist mode. Example: tcOutDir "/w/logs/" without a runlist gives
     * ["-logdir","/w/logs/","-htmlname","TCD.Report.html"].
     */
    private void createReport(){
        String [] localArgs = null;	
        String buff = null;			
        ReportTCStatus rp = new  ReportTCStatus();
        if(driverObj.runListFlag) {
            buff = "-logdir " + driverObj.tcOutDir+ " "+  "-runlist "+ driverObj.runList+ " "+"-htmlname TCD.Report.html";
        } else {
            buff = "-logdir " + driverObj.tcOutDir+ " "+"-htmlname TCD.Report.html";
        }
        localArgs = makeArgs(buff);
        rp.createReport(localArgs);
    }
	
    /**
     * StringTokenizer's default delimiters are space, tab, newline, carriage return and form feed.
     * Example: " ATest\tP1  P2 " gives ["ATest","P1","P2"]; an empty or all-blank string gives a
     * zero-length array.
     */
    private String[] makeArgs(String buffStr){
        String localArg = null;
	localArg = buffStr.trim();	
        if (DEBUG)
        {
	    System.out.println("Buff:  " + localArg);
        }
	
	StringTokenizer st = new StringTokenizer (localArg);
	// countTokens sizes the array before any token is taken, so each token gets exactly one slot.
	String[] localArgs = new String [st.countTokens()];
	int i = 0;
	while (st.hasMoreTokens() == true){
		localArgs[i] = st.nextToken();
		i++;		
	}
	return localArgs;
    }	    

    /**
     * Every code, unknown ones included through default, ends in System.exit(-1), so a caller
     * never continues after this call. The USAGE text also prints the supported options, -D
     * variables and precedence notes.
     */
    private void reportError(int errorCode, String str)  {
        switch ( errorCode ) {
            case USAGE:
                System.out.println();
                System.out.println();				
				if (str != null && str.length() > 0) {
					System.out.println("ERROR: " + str);
					System.out.println();
				}
                System.out.println("TCDriver");
                System.out.println("--------");
                System.out.println();
                System.out.println("USAGE: java [-D<EnvVars>] testtools.TCDriver [testcase] [options] [testcase arguments]");
                System.out.println();
                System.out.println("--------------------------------------------------------------------------------------");
                System.out.println();
                System.out.println();
				System.out.println("Supported options:");
				System.out.println("-----------------");
				System.out.println();
				System.out.println("     -tcOutDir <path>            The relative or absolute path to the directory");
				System.out.println("                                 which contains the log files.");
				System.out.println();				
				System.out.println("     -runlist <path" + FS + "runlist>     The relative or absolute path to the directory");
				System.out.println("                                 which contains <runlist>.");				
				System.out.println();				
				System.out.println("     -F <path" + FS + "runlist>           The relative or absolute path to the directory");
				System.out.println("                                 which contains <runlist>.");				
				System.out.println();				
				System.out.println("     -propFile <path" + FS + "propfile>   The relative or absolute path to the directory");
				System.out.println("                                 which contains property file, <propfile>.");				
				System.out.println();								
				System.out.println("     -P <path" + FS + "propfile>          The relative or absolute path to the directory");
				System.out.println("                                 which contains property file, <propfile>.");				
				System.out.println();				

				System.out.println("     -logTime                    Instructs TCDriver to add a time stamp to the");
				System.out.println("                                 test case log-file name.  Very usefull when");
				System.out.println("                                 running multiple instances of the same test.");				
				System.out.println();				
				System.out.println("     -debug                      Prints the state of TCDriver along the run path,");
				System.out.println("                                 including each line read from a runlist. If this is");				
				System.out.println("                                 passed as an environment variable, an option, or put");								
				System.out.println("                                 in a properties file as 'yes,' DEBUG will be enabled.");								
				System.out.println();				
				System.out.println("     -report                     Creates an html-formatted report using ReportTCStatus.");								
				System.out.println("                                 The file is saved in tcOutDir. All logs in that");
				System.out.println("                                 directory will be included in the report.");								
				System.out.println();				
				System.out.println("     -timestamp                  Instructs TCDriver to prepend a timestamp to each ");								
				System.out.println("                                 testOut<xxxx> statement in the test case log file,");
				System.out.println("                                 in this format: [YY.MM.DD HH:MM:SS:mmm TZ].");								
				System.out.println();												
				System.out.println("--------------------------------------------------------------------------------------");
				System.out.println();								
				System.out.println();				
				System.out.println("Supported java environment (-D<var=val>) variables:");
				System.out.println("--------------------------------------------------");                
                System.out.println("    tcOutDir    <path" + FS + "filename>");				
                System.out.println("    logTime     <yes | no>");
                System.out.println("    debug       <yes | no");
                System.out.println("    mode        <-F  | -C");
                System.out.println("    timestamp   <yes | no>");								
                System.out.println();				
                System.out.println("--------------------------------------------------------------------------------------");
                System.out.println();	
                System.out.println();				
				System.out.println("Supported properties file variable pairs:");
                System.out.println("------------------------------------");                
                System.out.println("    tcOutDir    <path" + FS + "filename>");								
				System.out.println("    runlist     <path" + FS + "filename>");												
                System.out.println("    logTime     <yes | no>");
                System.out.println("    debug       <yes | no");
                System.out.println("    mode        <  F | C >");
                System.out.println("    timestamp   <yes | no>");								
                System.out.println();									
				System.out.println("--------------------------------------------------------------------------------------");
                System.out.println();				
                System.out.println();
                System.out.println("NOTES:");
                System.out.println("-----");                
                System.out.println("       a. The order of precedence of all supported variables is as follows:");
                System.out.println("          1. properties-file entries");
				System.out.println("          2. system properties  -- [-D<EnvVars>]");				
				System.out.println("          3. command-line flags -- [options]");				
                System.out.println("          Exception:  debug -- if this is set to 'yes' anywhere, DEBUG is enabled.");												
				System.out.println();								
                System.out.println("       b. mode and runList are mutually-inclusive within a properties file.");								
                System.out.println();								
                System.out.println("--------------------------------------------------------------------------------------");
                System.out.println();
                System.out.println();				
				System.out.println("Examples:");
				System.out.println("--------");                
				System.out.println("    java testtools.TCDriver         (Displays this help screen.)");
				System.out.println("    java -DtcOutDir=." + FS + "logs  testtools.TCDriver -runlist d:" + FS + "ATest.runlist"); 				
                System.out.println("    java -DlogTime  testtools.TCDriver Atest -tcOutDir ." + FS + "logs P1 P2 P3 Px");								
				System.out.println("    java testtools.TCDriver -p d:" + FS + "ATest.properties");								
				System.out.println();
                break;
            case IO_ERROR:
                System.out.println();
                System.out.println("IO_ERROR: " + str);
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
                System.out.println("INTERNAL_ERROR: " + str);
                System.out.println();
                break;
            case NONEXISTENT_DIRECTORY:
                System.out.println();
                System.out.println("Directory [" + str + "] does not exist.");
                System.out.println();
                break;				
            case NONEXISTENT_RUNLIST:
                System.out.println();
                System.out.println("Runlist [" + str + "] does not exist.");
                System.out.println();
                break;
            case NONEXISTENT_PROP_FILE:
		System.out.println();
		System.out.println("Properties file [" + str + "] does not exist.");
		System.out.println();
				break;
            default:
                System.out.println();
                System.out.println("Illegal input parameter. " + str);
                System.out.println("USAGE: Unknown Error.");
				System.out.println();				
                break;
        }
        System.exit(-1);	
    }
		
    /**
     * Accepts an existing directory or regular file and returns File.getAbsolutePath, which
     * resolves against the working directory without removing "." or "..": "./logs" in /w gives
     * "/w/./logs".
     */
    protected String getAbsolutePath(String possibleAbsolutePath) throws IOException {
        String retStr = null;
        File f = new File (possibleAbsolutePath);
        if (f.isDirectory() == true) {
            retStr = f.getAbsolutePath();			
        } else if (f.isFile() == true) {
            retStr = f.getAbsolutePath();						
        } else {
            throw new IOException("Invalid path or file.");
        }				
        return retStr;
    }			
	
    /**
     * True only for an existing regular file, so a directory gives false; a null fileSpec makes
     * the File constructor throw NullPointerException, which is caught and gives false.
     */
    protected boolean fileExists(String fileSpec) {
        File fDir;
        try {
            fDir = new File(fileSpec);
            if (fDir == null) {
                return false;
            }
            if (fDir.isFile() == false) {
                return false;
            }
        } catch (NullPointerException e) {
            return false;
        }
        return true;
    }
	
    /**
     * True only for an existing directory; null, or a SecurityException from the check, gives
     * false.
     */
    protected boolean pathExists(String pathSpec) {
        File fDir;
        if (pathSpec == null) {
            return false;
        }	
        try {
            fDir = new File(pathSpec);
			
            if (fDir == null) {
                return false;
            }			
            if (fDir.isDirectory() == false) {
                return false;
            }
        } catch (SecurityException e) {
            return false;
        }
        return true;
    }
}
