package testtools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a program of the harness as the user does: a child java, with this JVM's class path as
 * CLASSPATH (which -C's own children inherit) and the display it has; only its standard output is kept.
 */
class ChildJava
{
   final String out;
   final int exit;

   ChildJava(File dir, String... args) throws Exception
   {
      List<String> cmd = new ArrayList<String>();
      cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
      cmd.addAll(Arrays.asList(args));
      ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectError(ProcessBuilder.Redirect.DISCARD);
      pb.environment().put("CLASSPATH", System.getProperty("java.class.path"));
      Process p = pb.start();
      out = new String(p.getInputStream().readAllBytes());
      exit = p.waitFor();
   }

   static String read(File f) throws Exception
   {
      return new String(java.nio.file.Files.readAllBytes(f.toPath()));
   }

   static File write(File f, String text) throws Exception
   {
      java.nio.file.Files.write(f.toPath(), text.getBytes());
      return f;
   }
}
