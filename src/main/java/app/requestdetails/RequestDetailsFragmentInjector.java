package app.requestdetails;

/**
 * Listed by the fragment component; no screen of this build casts to it, so it declares nothing.
 */
public interface RequestDetailsFragmentInjector {
}
