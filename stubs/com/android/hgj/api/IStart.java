// Stand-in for the host API that the game activity implements; the activity declares no member of it.
package com.android.hgj.api;

public interface IStart {
}
