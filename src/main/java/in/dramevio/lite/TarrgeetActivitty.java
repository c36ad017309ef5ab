/*
 * Declares an empty class with no fields or methods.
 */
package in.dramevio.lite;

public class TarrgeetActivitty {
}
