// Compile-only stand-in for android.support.v4.app.Fragment: an empty class, so that javac can
// resolve AndPermission 2.0.0-rc12's with(android.support.v4.app.Fragment) overload. The app never
// uses it; AndPermission's support-fragment dependency is excluded from the build.
package android.support.v4.app;

public class Fragment {
}
