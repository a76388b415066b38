/*
 * Holds a complex number as two public doubles and provides multiply, add and subtract, each
 * returning a new instance and leaving both operands unchanged, plus a rounded magnitude.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

public class Complex{
    //实部
    public double real;
    //虚部
    public double image;
    public Complex(){
        real=0;
        image=0;
    }
    public Complex(double r,double i){
        real=r;
        image=i;
    }
    public Complex(int r,int i){
        real=Integer.valueOf(r).floatValue();
        image=Integer.valueOf(i).floatValue();
    }
    public Complex(double r){
        real=r;
        image=0;
    }
    //复数相乘 W=U*V
    public Complex multiply(Complex a){
        Complex b=new Complex();
        b.real=this.real*a.real-this.image*a.image;
        b.image=this.real*a.image+this.image*a.real;
        return b;
    }
    public Complex sum(Complex a){
        Complex b=new Complex();
        b.real=this.real+a.real;
        b.image=this.image+a.image;
        return b;
    }
    public Complex cut(Complex a){
        Complex b=new Complex();
        b.real=this.real-a.real;
        b.image=this.image-a.image;
        return b;
    }
    /**
     * Returns the modulus sqrt(real²+image²) rounded to the nearest int, so 3+4i gives 5 and
     * 0.3+0.4i (modulus 0.5) gives 1.
     */
    public int getIntValue(){
        // float.IntValue是直接去掉小数位
        return (int) Math.round(Math.sqrt(real*real+image*image));
    }
}
