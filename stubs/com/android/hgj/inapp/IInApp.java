// Stand-in for the host's in-app marker: the context that a pay channel's full start needs
// (the vivo channel does its sign-in and billing set-up only for such a context). No members.
package com.android.hgj.inapp;

public interface IInApp {
}
