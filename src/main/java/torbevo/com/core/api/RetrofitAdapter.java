/*
 * Declares an empty abstract generic class with one type parameter and no members.
 */
package torbevo.com.core.api;

public abstract class RetrofitAdapter<S> {
}
