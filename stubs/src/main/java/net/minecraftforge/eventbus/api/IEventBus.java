package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.neoforged.bus.api.BusBuilder;

/**
 * Stand-in for Forge's event bus, handing the work on to NeoForge's bus (net.neoforged:bus).
 */
public class IEventBus {
    private final net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();

    /** Subscribes each public method of the object that carries Forge's @SubscribeEvent. */
    @SuppressWarnings("unchecked")
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null) {
                bus.addListener(net.neoforged.bus.api.EventPriority.valueOf(subscribe.priority().name()),
                        (Class<Event>) method.getParameterTypes()[0], event -> invoke(method, target, event));
            }
        }
    }

    /** Calls the matching listeners, highest priority first; true when one canceled the event. */
    public boolean post(Event event) {
        return bus.post(event).isCanceled();
    }

    private static void invoke(Method method, Object target, Event event) {
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
