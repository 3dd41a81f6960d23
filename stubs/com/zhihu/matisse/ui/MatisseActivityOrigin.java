// A small stand-in for the Matisse media picker (a fork), which no registry serves: the fork's second entry, the same picker.
package com.zhihu.matisse.ui;

public class MatisseActivityOrigin extends MatisseActivity {
}
