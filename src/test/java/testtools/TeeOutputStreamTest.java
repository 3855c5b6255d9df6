/*
 * Checks that TeeOutputStream writes every byte to both of its target streams, and that both
 * copies are complete after close.
 */
package testtools;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class TeeOutputStreamTest
{
   @Test
   public void writesEachByteToBothStreams() throws Exception
   {
      ByteArrayOutputStream one = new ByteArrayOutputStream(), two = new ByteArrayOutputStream();
      TeeOutputStream tee = new TeeOutputStream(one, two);
      tee.write("log line".getBytes());
      tee.close();
      assertEquals("log line", one.toString());
      assertEquals("log line", two.toString());
   }
}
