/*
 * ResultSource that also accepts a fusion request for a tier and returns an int.
 */
package app.fusion;

public interface Fusable<T> extends ResultSource<T> {
    int requestFusion(int tier);
}
