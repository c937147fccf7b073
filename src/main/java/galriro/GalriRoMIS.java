/*
 * Declares the program entry point, whose main method body is empty.
 */
package galriro;

public class GalriRoMIS
{
	public static void main(String[] args)
	 {
	}
}
