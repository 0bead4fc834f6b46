/*
 * Lets a plain annotated object act as a rule behind a dynamic proxy, with invoke mapping rule
 * method names to reflective calls on the target. The @Condition method answers evaluate, and the
 * @Action methods run in ascending order on execute. Name, priority and description come from a
 * @RuleComponent found on the class or on one of its annotations. Condition and action methods
 * both get their arguments from resolveArguments, drawn from the FactSet passed to the call. The
 * public method list, the condition method, the sorted actions and the compareTo and toString
 * targets are looked up on first use and then kept in fields.
 */
package cn.thinkingdata.strategy.rules.core;

import cn.thinkingdata.strategy.rules.annotation.Action;
import cn.thinkingdata.strategy.rules.annotation.Condition;
import cn.thinkingdata.strategy.rules.api.Fact;
import cn.thinkingdata.strategy.rules.annotation.RuleComponent;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public final class RuleInvocationHandler implements InvocationHandler {
    /**
     * Filled from getMethods, so it also holds public methods inherited from superclasses,
     * including those of Object.
     */
    public Method[] methods;
    /**
     * Each cached lookup here stays null until the first call that needs it.
     */
    public Method conditionMethod;
    public TreeSet orderedMethods;
    public Method compareToMethod;
    public Method toStringMethod;
    public final Object target;


    public RuleInvocationHandler(Object obj) {
        this.target = obj;
    }

    public static ArrayList resolveArguments(Method method, cn.thinkingdata.strategy.rules.api.FactSet factSet) {
        int i;
        Object fact;
        ArrayList arrayList = new ArrayList();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        int length = parameterAnnotations.length;
        for (i = 0; i < length; i++) {
            Annotation[] annotations = parameterAnnotations[i];
            if (annotations.length == 1) {
                // The lone annotation is cast to Fact, so a single annotation of another type
                // throws ClassCastException.
                String value = ((Fact) annotations[0]).value();
                Object knownFact = factSet.getFact(value);

                // A null from getFact is checked again against a map of all entries. A name
                // missing there stops resolution with a RuleException that lists the known facts.
                if (knownFact == null) {
                    HashMap hashMap = new HashMap();
                    Iterator it = factSet.facts.iterator();
                    while (it.hasNext()) {
                        cn.thinkingdata.strategy.rules.api.FactEntry entry = (cn.thinkingdata.strategy.rules.api.FactEntry) it.next();
                        hashMap.put(entry.name, entry.value);
                    }
                    if (!hashMap.containsKey(value)) {
                        throw new RuleException(String.format("No fact named '%s' found in known facts: %n%s", value, factSet));
                    }
                    fact = knownFact;
                } else {
                    fact = knownFact;
                }
            } else {
                fact = factSet;
            }
            arrayList.add(fact);
        }
        return arrayList;
    }

    public final TreeSet getOrderedMethods() {
        if (this.orderedMethods == null) {
            this.orderedMethods = new TreeSet();
            for (Method method : getTargetMethods()) {
                if (method.isAnnotationPresent(Action.class)) {
                    this.orderedMethods.add(new OrderedMethod(method, method.getAnnotation(Action.class).order()));
                }
            }
        }
        return this.orderedMethods;
    }

    public final Method[] getTargetMethods() {
        if (this.methods == null) {
            this.methods = this.target.getClass().getMethods();
        }
        return this.methods;
    }

    public final String getRuleName() {
        Class<?> cls = this.target.getClass();
        RuleComponent ruleComponent = (RuleComponent) cls.getAnnotation(RuleComponent.class);
        if (ruleComponent == null) {
            Annotation[] annotations = cls.getAnnotations();
            int length = annotations.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                Class<? extends Annotation> annotationType = annotations[i].annotationType();
                if (annotationType.isAnnotationPresent(RuleComponent.class)) {
                    ruleComponent = (RuleComponent) annotationType.getAnnotation(RuleComponent.class);
                    break;
                }
                i++;
            }
        }
        // With no annotation found, the sentinel "rule" is used, and the next line turns it into
        // the simple class name.
        String name = ruleComponent != null ? ruleComponent.name() : "rule";
        // An unnamed rule is called after its class.
        return "rule".equals(name) ? cls.getSimpleName() : name;
    }

    public final int getRulePriority() {
        Class<?> cls = this.target.getClass();
        RuleComponent ruleComponent = (RuleComponent) cls.getAnnotation(RuleComponent.class);
        if (ruleComponent == null) {
            Annotation[] annotations = cls.getAnnotations();
            int length = annotations.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                Class<? extends Annotation> annotationType = annotations[i].annotationType();
                if (annotationType.isAnnotationPresent(RuleComponent.class)) {
                    ruleComponent = (RuleComponent) annotationType.getAnnotation(RuleComponent.class);
                    break;
                }
                i++;
            }
        }
        // An unannotated rule gets Integer.MAX_VALUE - 1, so it sorts after any rule with a
        // smaller priority number.
        return ruleComponent != null ? ruleComponent.priority() : Integer.MAX_VALUE - 1;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        Object invoke;
        String name = method.getName();
        Method targetMethod = null;
        // Any name outside these nine keeps index -1, falls to the default branch and returns
        // null.
        byte methodIndex = -1;
        switch (name) {
            case "toString":
                methodIndex = 0;
                break;
            case "compareTo":
                methodIndex = 1;
                break;
            case "execute":
                methodIndex = 2;
                break;
            case "equals":
                methodIndex = 3;
                break;
            case "getName":
                methodIndex = 4;
                break;
            case "hashCode":
                methodIndex = 5;
                break;
            case "evaluate":
                methodIndex = 6;
                break;
            case "getPriority":
                methodIndex = 7;
                break;
            case "getDescription":
                methodIndex = 8;
                break;
        }
        switch (methodIndex) {
            case 0: {
                if (this.toStringMethod == null) {
                    Method[] targetMethods = getTargetMethods();
                    int length = targetMethods.length;
                    int i = 0;
                    while (i < length) {
                        Method candidate = targetMethods[i];
                        // getMethods includes inherited public methods, so Object's toString is
                        // found when the target declares none.
                        if ("toString".equals(candidate.getName())) {
                            this.toStringMethod = candidate;
                            break;
                        }
                        i++;
                    }
                }
                targetMethod = this.toStringMethod;
                if (targetMethod != null) {
                    return (String) targetMethod.invoke(this.target, null);
                }
                return getRuleName();
            }
            case 1: {
                if (this.compareToMethod == null) {
                    Method[] targetMethods = getTargetMethods();
                    int length = targetMethods.length;
                    int i = 0;
                    while (i < length) {
                        Method candidate = targetMethods[i];
                        if (candidate.getName().equals("compareTo")) {
                            this.compareToMethod = candidate;
                            break;
                        }
                        i++;
                    }
                }
                targetMethod = this.compareToMethod;
                Object other = objArr[0];
                // The generic comparison is used when the target has no compareTo or the other
                // rule is not a proxy. For example, priority 1 against 2 gives -1, and at equal
                // priority the names "A" and "B" give a negative result.
                if (targetMethod == null || !Proxy.isProxyClass(other.getClass())) {
                    // Lower priority first; equal priorities are ordered by name.
                    cn.thinkingdata.strategy.rules.api.Rule otherRule = (cn.thinkingdata.strategy.rules.api.Rule) other;
                    int byPriority = Integer.compare(getRulePriority(), otherRule.getPriority());
                    return byPriority != 0 ? byPriority : getRuleName().compareTo(otherRule.getName());
                }
                // The target's own compareTo receives the other proxy's target rather than the
                // proxy, which requires that proxy's handler to be a RuleInvocationHandler.
                return targetMethod.invoke(this.target, ((RuleInvocationHandler) Proxy.getInvocationHandler(other)).target);
            }
            case 2: {
                cn.thinkingdata.strategy.rules.api.FactSet factSet = (cn.thinkingdata.strategy.rules.api.FactSet) objArr[0];
                // Actions run in ascending order. A missing fact throws RuleException before that
                // action runs, and actions that already ran are not undone.
                Iterator it = getOrderedMethods().iterator();
                while (it.hasNext()) {
                    Method action = ((OrderedMethod) it.next()).method;
                    action.invoke(this.target, resolveArguments(action, factSet).toArray());
                }
                return null;
            }
            case 3: {
                Object other = objArr[0];
                if (other instanceof cn.thinkingdata.strategy.rules.api.Rule) {
                    cn.thinkingdata.strategy.rules.api.Rule otherRule = (cn.thinkingdata.strategy.rules.api.Rule) other;
                    // Equality needs matching priority, name and description. The description is
                    // fetched through a recursive invoke, so annotated and generated descriptions
                    // are handled alike.
                    return getRulePriority() == otherRule.getPriority() && getRuleName().equals(otherRule.getName())
                            && invoke(obj, cn.thinkingdata.strategy.rules.api.Rule.class.getMethod("getDescription"), null).equals(otherRule.getDescription());
                }
                return false;
            }
            case 4:
                return getRuleName();
            case 5: {
                String description = (String) invoke(obj, cn.thinkingdata.strategy.rules.api.Rule.class.getMethod("getDescription"), null);
                // Combines name, description and priority, the same three values equals compares,
                // so rules that are equal get equal hashes.
                return 31 * (31 * getRuleName().hashCode() + description.hashCode()) + getRulePriority();
            }
            case 6: {
                cn.thinkingdata.strategy.rules.api.FactSet factSet = (cn.thinkingdata.strategy.rules.api.FactSet) objArr[0];
                // The first public method marked @Condition is cached here and reused when
                // building the description.
                if (this.conditionMethod == null) {
                    Method[] targetMethods = getTargetMethods();
                    int length = targetMethods.length;
                    int i = 0;
                    while (i < length) {
                        Method candidate = targetMethods[i];
                        if (candidate.isAnnotationPresent(Condition.class)) {
                            this.conditionMethod = candidate;
                            break;
                        }
                        i++;
                    }
                }
                targetMethod = this.conditionMethod;
                try {
                    // A RuleException from resolveArguments (a missing fact) or an
                    // IllegalArgumentException from a mismatched argument makes the rule evaluate
                    // to false. Exceptions thrown inside the condition arrive wrapped by
                    // Method.invoke and are not caught here.
                    invoke = targetMethod.invoke(this.target, resolveArguments(targetMethod, factSet).toArray());
                } catch (RuleException e) {
                    invoke = Boolean.FALSE;
                } catch (IllegalArgumentException e) {
                    invoke = Boolean.FALSE;
                    return invoke;
                }
                return invoke;
            }
            case 7:
                return getRulePriority();
            case 8: {
                if (this.conditionMethod == null) {
                    Method[] targetMethods = getTargetMethods();
                    int length = targetMethods.length;
                    int i = 0;
                    while (i < length) {
                        Method candidate = targetMethods[i];
                        if (candidate.isAnnotationPresent(Condition.class)) {
                            this.conditionMethod = candidate;
                            break;
                        }
                        i++;
                    }
                }
                targetMethod = this.conditionMethod;
                // Without a description of its own, a rule is described by its methods:
                // "when <condition> then <action>, <action>".
                StringBuilder described = new StringBuilder("when ");
                // For EventCountRule, with condition method when and one action then, this builds
                // "when when then then".
                if (targetMethod != null) {
                    described.append(targetMethod.getName());
                }
                described.append(" then ");

                Iterator it = getOrderedMethods().iterator();
                while (it.hasNext()) {
                    Method action = ((OrderedMethod) it.next()).method;
                    described.append(action.getName());
                    if (it.hasNext()) described.append(", ");
                }

                Class<?> cls = this.target.getClass();
                RuleComponent ruleComponent = (RuleComponent) cls.getAnnotation(RuleComponent.class);
                if (ruleComponent == null) {
                    Annotation[] annotations = cls.getAnnotations();
                    int length = annotations.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        Class<? extends Annotation> annotationType = annotations[i].annotationType();
                        if (annotationType.isAnnotationPresent(RuleComponent.class)) {
                            ruleComponent = (RuleComponent) annotationType.getAnnotation(RuleComponent.class);
                            break;
                        }
                        i++;
                    }
                }
                // The sentinel "description" stands for no description, so the generated text is
                // returned instead.
                String description = ruleComponent != null ? ruleComponent.description() : "description";
                return "description".equals(description) ? described.toString() : description;
            }
            default:
                return null;
        }
    }
}
