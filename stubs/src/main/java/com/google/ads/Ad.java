// Stand-in for AdMob: no ad server is reachable here.
package com.google.ads;

public interface Ad
{
}
