package testtools;

/** This class provides the funtionality to write the same data to two different output streams.  This class is likely to be useful in tests where data needs to be written to standard output (or standard error) as well as a file. */
public class TeeOutputStream extends java.io.OutputStream
{
   private java.io.OutputStream ivStreamOne=null;
   private java.io.OutputStream ivStreamTwo=null;

   /**
    * A private no-argument constructor means a tee can only be built with both streams given.
    */
   private TeeOutputStream(){}
   
   /** The constructor for the TeeOutputStream
<br><b>param</b> stream_one OutputStream
<br><b>param</b> stream_two OutputStream 
 */
   public TeeOutputStream(java.io.OutputStream stream_one, java.io.OutputStream stream_two)
   {
      ivStreamOne=stream_one;
      ivStreamTwo=stream_two;
   }

   /** write(int) writes to both ivStreamOne and ivStreamTwo.<p>
<br><b>param</b> data
 */
   public void write(int data)
   throws java.io.IOException
   {
      // Stream one is written first. If it throws, stream two never receives the byte.
      ivStreamOne.write(data);
      ivStreamTwo.write(data);
   }

   public void close()
   throws java.io.IOException
   {
      // Both streams are flushed before either is closed. If closing stream one throws, stream two
      // stays open.
      this.flush();
      ivStreamOne.close();
      ivStreamTwo.close();
   }

   public void flush() 
   throws java.io.IOException
   {
      ivStreamOne.flush();
      ivStreamTwo.flush();
   }
}
