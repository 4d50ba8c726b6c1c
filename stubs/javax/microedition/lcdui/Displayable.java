// Stand-in for the J2ME layer (MIDP lcdui): what Display can show.
package javax.microedition.lcdui;

public abstract class Displayable
{
}
