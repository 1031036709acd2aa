package com.ralterix.sdos.bean;

public class Qdy {
}
