/*
 * Stand-in for AppIntroPageTransformerType of AppIntro (com.github.appintro), which no package
 * registry serves. Names the page animation AppIntro.setTransformer applies; the app uses Depth.
 */
package com.github.appintro;

public enum AppIntroPageTransformerType {
    Depth
}
