/*
 * Empty class; declares no fields, constructors or methods.
 */
package app.reload;

public class ReloadOptions {
}
