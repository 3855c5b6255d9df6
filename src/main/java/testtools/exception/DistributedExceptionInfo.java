package testtools.exception;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * What a DistributedException was built with: its plain message and, for a structured message,
 * the key into the resource bundle messageBundleName and the parameters for its text.
 */
public class DistributedExceptionInfo implements java.io.Serializable {

  private final String message;
  private final String messageBundleKey;
  private final Object[] messageParams;
  private final String messageBundleName;

  public DistributedExceptionInfo(final String message, final String messageBundleKey,
                                  final Object[] messageParams, final String messageBundleName) {
    this.message = message;
    this.messageBundleKey = messageBundleKey;
    this.messageParams = messageParams;
    this.messageBundleName = messageBundleName;
  }

  /**
   * The bundle's text under the key, formatted with the parameters; the plain message when the
   * bundle or the key cannot be found.
   */
  public String getMessage() {
    if (messageBundleKey != null && messageBundleName != null) {
      try {
        String pattern = ResourceBundle.getBundle(messageBundleName).getString(messageBundleKey);
        return MessageFormat.format(pattern, messageParams);
      } catch (MissingResourceException e) {
        // fall back to the plain message
      }
    }
    return message;
  }
}
