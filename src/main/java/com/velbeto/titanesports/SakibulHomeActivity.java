package com.velbeto.titanesports;

import androidx.appcompat.app.AppCompatActivity;

// Placeholder: the first commit opens this screen but does not say what it shows.
public class SakibulHomeActivity extends AppCompatActivity {
}
