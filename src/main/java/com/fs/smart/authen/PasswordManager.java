/*
 * Encrypts passwords in 8-character blocks through PasswordLibrary and makes random passwords of
 * digits, letters or both from one shared SecureRandom. Both getEncryptPassword overloads pad the
 * input the same way and join the encrypted blocks; they differ only in the flag passed on.
 */
package com.fs.smart.authen;

import java.security.SecureRandom;
import java.util.Random;

public class PasswordManager {

    /**
     * Inputs under 4 characters are doubled with a | between until at least 8 long, e.g. ab
     * becomes ab|ab|ab|ab (11). Longer ones get a | and then their own leading characters up to
     * the next multiple of 8, e.g. 13 plus | plus 2 gives 16. Only whole 8-character blocks are
     * encrypted, so the last 3 of those 11 are left out. A null str throws.
     */
    public static String getEncryptPassword(String str){
        int lenStr = str.length();
        int byMod = lenStr % 8;
        String subStr = "";
        String result = "";
        if (lenStr < 4){
            while (str.length() < 8) str = str+"|"+str;
        }else{
            if (byMod != 0 ){
                str = str+"|";

                if (byMod != 7){
                    str = str+ str.substring(0,7 - byMod);
                }
            }
        }
        
        PasswordLibrary plib = new PasswordLibrary();
        while(str.length()>=8){
            subStr = str.substring(0,8);
            result = result + plib.encryptPassword(subStr);
            if (str.length() > 7){
                str = str.substring(8,str.length());
            }
        }

        return result;
    }
    
    public static String getEncryptPassword(String str, boolean isEncryptMain){
        int lenStr = str.length();
        int byMod = lenStr % 8;
        String subStr = "";
        String result = "";
        if (lenStr < 4){
            while (str.length() < 8) str = str + "|" + str;
        }else{
            if (byMod != 0 ){
                str = str+"|";

                if (byMod != 7){
                    str = str+ str.substring(0,7 - byMod);
                }
            }
        }
        
        PasswordLibrary plib = new PasswordLibrary();
        while(str.length()>=8){
            subStr = str.substring(0,8);
            result = result + plib.encryptPassword(subStr,isEncryptMain);
            if (str.length() > 7){
                str = str.substring(8,str.length());
            }
        }

        return result;    
    }    
    
 /**
  * Shared by all three random helpers below.
  */
 private static Random generator = new SecureRandom();
 private static String getRandomAsciiChar() {
    int rand;
    int rangeNum = 123;
    rand = generator.nextInt(rangeNum);
    // nextInt(123) yields 0 to 122; it redraws until the value is an ASCII digit, A-Z or a-z
    // (48-57, 65-90, 97-122).
    while( rand > 122 || rand < 48  ||  (rand > 57 && rand < 65)  ||  (rand > 90 && rand < 97)  ){
        rand = generator.nextInt(rangeNum);
    }
    return String.valueOf((char) rand);
} 
 
 private static String getRandomNum(){
    int rand;
    int rangeNum = 10;
    // Offset 48 turns 0 to 9 into the characters '0' to '9'.
    rand = generator.nextInt(rangeNum) +48;
    return String.valueOf((char) rand);    
 }

    private static String getRandomAsciiCharOnly() {
        int rand;
        int rangeNum = 123;
        rand = generator.nextInt(rangeNum);
        // Same redraw, keeping only A-Z and a-z.
        while (rand < 65 || rand > 122 || (rand > 90 && rand < 97)) {
            rand = generator.nextInt(rangeNum);
        }
        return String.valueOf((char) rand);
    }

    // 0 ==  number only, 
    // 1 == number + char
    // 2  == char only
    public static String getPasswordN(int _numChar, int _numString) {
        // Any other mode, or a count of zero or less, yields an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < _numChar; i++) {
            if (_numString == 0) {
                sb.append(PasswordManager.getRandomNum());
            } else if (_numString == 1) {
                sb.append(PasswordManager.getRandomAsciiChar());
            } else if (_numString == 2) {
                sb.append(PasswordManager.getRandomAsciiCharOnly());
            }
        }
        return sb.toString();
    }    
    
}
