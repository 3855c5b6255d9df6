/*
 * Contract for exceptions that expose their message, stack traces and chained causes, with lookups
 * of the original, previous or named exception declared to throw ExceptionInstantiationException.
 */
package testtools.exception;

public interface DistributedExceptionEnabled {
    public String getMessage();
    public void printStackTrace();
    public void printStackTrace(java.io.PrintWriter writer);
    public void printSuperStackTrace(java.io.PrintWriter writer);
    public Throwable getOriginalException() throws ExceptionInstantiationException;
    public Throwable getPreviousException() throws ExceptionInstantiationException;
    public Throwable getException(String exceptionName) throws ExceptionInstantiationException;
    public DistributedExceptionInfo getExceptionInfo();
}
