// Stand-in for Play Core's ReviewInfo: the token of one review flow.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
