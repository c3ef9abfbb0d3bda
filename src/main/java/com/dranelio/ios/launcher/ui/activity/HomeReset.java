/*
 * Declares an empty AppCompat activity that adds no behaviour of its own.
 */
package com.dranelio.ios.launcher.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class HomeReset extends AppCompatActivity {}
