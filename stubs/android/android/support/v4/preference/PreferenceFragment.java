package android.support.v4.preference;

/**
 * Hands on to the served support-library PreferenceFragment, under the name the app imports.
 */
public class PreferenceFragment extends com.github.machinarius.preferencefragment.PreferenceFragment {
}
