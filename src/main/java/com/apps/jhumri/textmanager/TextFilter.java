/*
 * Splits a text file into a config line (slot 0) and its data (slot 1). Only a first line
 * containing randomStringOld is treated as config: that many leading characters are cut from it,
 * and the rest of the file becomes the data. Otherwise slot 0 is null and the whole text is slot
 * 1. IOExceptions are swallowed and the array is returned as filled so far.
 */
package com.apps.jhumri.textmanager;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;

public class TextFilter extends Thread {
    private static final String randomStringOld="UpdateStringForTheConfigFileRandomFile.comMy name is oooondnjcjsdhfjsdfdsifhuiokdsnshabjdabsdbasdaubjbxmcvjwojvwjjioi.apps.jhumri.updateString.RandomStringofdskshngjdsjvbjsgvjgksggwegfgwoeucbjbhjhgxhnjasvkjiuahuh";

    protected static String[] getConfigandData(Context con,File text) {
        String fileString[]=new String[2];
        try {
            FileReader fr = new FileReader(text);
            BufferedReader br = new BufferedReader(fr);
            fileString[0] = br.readLine();
            // An empty file gives {null, null}.
            if (fileString[0]==null){
                br.close();
                fr.close();
                fileString[1]=null;
                return fileString;
            }
            fileString[1]=br.readLine();
            // One-line file: a marked line gives {config, null}, and an unmarked one gives {null,
            // line}.
            if(fileString[1]==null){
                if(fileString[0].contains(randomStringOld)){
                    char buffer[]=new char[fileString[0].length()-randomStringOld.length()];
                    fileString[0].getChars(randomStringOld.length(),fileString[0].length(),buffer,0);
                    fileString[0]=String.valueOf(buffer);
                }else {
                    fileString[1] = fileString[0];
                    fileString[0] = null;
                }
                br.close();
                fr.close();
            }else {
                // Several lines: the file is read again as UTF-8 bytes so the data keeps the line
                // breaks that readLine strips.
                byte[] buff = new byte[(int) text.length()];
                FileInputStream in = new FileInputStream(text);
                in.read(buff);
                String string = new String(buff, "UTF-8");
                try {
                    in.close();

                    // Limit 2 splits only at the first newline, so lines a, b, c give {"a",
                    // "b\nc"}.
                    fileString = string.split("\n", 2);
                    if(fileString[0].contains(randomStringOld)){
                        char buffer[]=new char[fileString[0].length()-randomStringOld.length()];
                        fileString[0].getChars(randomStringOld.length(),fileString[0].length(),buffer,0);
                        fileString[0]=String.valueOf(buffer);
                    }else {
                        // Rejoining with the newline that split removed puts the whole file text
                        // back as the data.
                        fileString[1] = fileString[0] + "\n" + fileString[1];
                        fileString[0] = null;
                    }
                    br.close();
                    fr.close();
                } catch (IOException e) {
                }
            }
        }catch(IOException e){
        }
    return fileString;
    }
}
