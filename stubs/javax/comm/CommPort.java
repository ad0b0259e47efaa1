/*
 * Stand-in for the Java Communications API (javax.comm), which no registry serves: an open
 * communications port. SerialPort is the only kind there is.
 */
package javax.comm;

public abstract class CommPort
{
}
