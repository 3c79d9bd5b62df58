// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// this app calls. It shows no real ads.
package com.facebook.ads;

public interface Ad {
}
