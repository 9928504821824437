/*
 * An Android activity whose creation only runs the base Activity setup, loading no layout.
 */
package com.dalvefen.speech;

import android.app.Activity;
import android.os.Bundle;

public class SinglethreadrecBasicApp  extends Activity{

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    
    }
    
}
