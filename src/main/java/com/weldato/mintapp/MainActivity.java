/*
 * Android activity that hosts Flutter, using FlutterActivity's behavior unchanged with no
 * overrides.
 */
package com.weldato.mintapp;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {}
