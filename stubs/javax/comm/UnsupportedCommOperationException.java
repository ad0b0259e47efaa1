/*
 * Stand-in for the Java Communications API (javax.comm), which no registry serves: a setting that
 * a port can't take.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception
{
}
