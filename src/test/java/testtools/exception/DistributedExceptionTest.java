/*
 * Tests the structured-message fallback and the cause-chain lookups of DistributedException, using
 * TCTestException and ExceptionInstantiationException.
 */
package testtools.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import org.junit.Test;

public class DistributedExceptionTest {

  @Test
  public void structuredMessageFallsBackToThePlainMessage() {
    Object[] params = {"in.txt"};
    assertEquals("Input file in.txt was not found",
                 new TCTestException("plain", "missing.input", params, "testtools.messages").getMessage());
    // A key absent from the bundle, or a bundle that cannot be found, makes getMessage return the
    // plain message.
    assertEquals("plain", new TCTestException("plain", "no.such.key", params, "testtools.messages").getMessage());
    assertEquals("plain", new ExceptionInstantiationException("plain", "missing.input", params, "no.such.Bundle").getMessage());
  }

  @Test
  public void chainOfCauses() {
    IOException root = new IOException("root");
    IllegalStateException middle = new IllegalStateException(root);
    TCTestException top = new TCTestException("top", middle);
    assertSame(middle, top.getPreviousException());
    // For the chain top to middle to root, the previous exception is middle and the original is
    // root, the end of the chain. getException searches by fully qualified class name from the
    // first cause down, and without a cause the original is null.
    assertSame(root, top.getOriginalException());
    assertSame(root, top.getException("java.io.IOException"));
    assertSame(middle, top.getException("java.lang.IllegalStateException"));
    assertNull(top.getException("java.lang.Error"));
    assertNull(new TCTestException("alone").getOriginalException());
  }
}
