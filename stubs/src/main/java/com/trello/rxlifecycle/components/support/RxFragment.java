/*
 * Stand-in for RxLifecycle components (com.trello.rxlifecycle.components.support), class
 * RxFragment: here only the base class of the app's fragments, an AndroidX Fragment (the app uses
 * none of its lifecycle-binding members).
 */
package com.trello.rxlifecycle.components.support;

import androidx.fragment.app.Fragment;

public abstract class RxFragment extends Fragment {
}
