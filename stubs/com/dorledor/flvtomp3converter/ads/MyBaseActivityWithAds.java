package com.dorledor.flvtomp3converter.ads;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Ad stand-in (no ad service runs here): the base of the screens that would show ads, with none.
 */
public class MyBaseActivityWithAds extends AppCompatActivity {
}
