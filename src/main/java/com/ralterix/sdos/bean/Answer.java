/*
 * Pairs one Question with one Option; both are references set independently and null until set,
 * and nothing here checks that the option belongs to the question.
 */
package com.ralterix.sdos.bean;

public class Answer {

    private Question question;
    private Option option;

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public Option getOption() {
        return option;
    }

    public void setOption(Option option) {
        this.option = option;
    }
}
